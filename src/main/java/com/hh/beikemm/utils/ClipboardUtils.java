package com.hh.beikemm.utils;

import com.hh.beikemm.app.BKApplication;

/**
 * 复制文本到剪贴板 (Utils.cocy does the copying).
 */
public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        Utils.cocy(BKApplication.getContext(), text == null ? null : text.toString());
    }
}
