package com.qq.e.comm.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which Maven Central does not serve: only the members this app
 * calls.
 */
public final class Md5Util {
    private Md5Util() {
    }

    /** The MD5 of the UTF-8 bytes of {@code s}, as 32 lowercase hex digits. */
    public static String encode(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
