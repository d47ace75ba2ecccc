package com.hh.beikemm.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.hh.beikemm.app.BKApplication;

/**
 * 复制文本到剪贴板
 */
public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        ClipboardManager manager = (ClipboardManager) BKApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
