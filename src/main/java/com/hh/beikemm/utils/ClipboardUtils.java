/*
 * Copies the text to the clipboard through Utils.copy with the application context; a null text is
 * passed on as null.
 */
package com.hh.beikemm.utils;

import com.hh.beikemm.app.BKApplication;

/**
 * 复制文本到剪贴板 (Utils.copy does the copying).
 */
public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        Utils.copy(BKApplication.getContext(), text == null ? null : text.toString());
    }
}
