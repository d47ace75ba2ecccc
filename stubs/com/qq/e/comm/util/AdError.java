package com.qq.e.comm.util;

/**
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which Maven Central does not serve: only the members this app
 * calls.
 */
public class AdError {
    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
