package com.qq.e.comm.util;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which Maven Central does not serve: only the members this app
 * calls.
 */
public final class Md5Util {
    private Md5Util() {
    }

    /** The MD5 of {@code s}, as 32 lowercase hex digits (utilcode's EncryptUtils). */
    public static String encode(String s) {
        return EncryptUtils.encryptMD5ToString(s).toLowerCase();
    }
}
