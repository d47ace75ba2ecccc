/** Stand-in for the qs SDK's missing com.qs.magic.sdk.util.CommonUtils: only the members the tree calls. Downloads go to the app's external files dir. */
package com.qs.magic.sdk.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class CommonUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getDownLoadPath(String dir) {
        File d = new File(Utils.getApp().getExternalFilesDir(null), dir);
        d.mkdirs();
        return d.getPath();
    }

    public static File checkFileExit(String dir, String name) {
        File f = new File(getDownLoadPath(dir), name);
        return f.exists() ? f : null;
    }
}
