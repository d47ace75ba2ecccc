/*
 * Generic envelope for a server response: a success flag, an error code and message, and a payload
 * of type T. The observers read isSuccess to decide whether to pass getData on or to report
 * getDesc and getCode as a failure.
 */
package com.hazz.baselibs.net;

import java.io.Serializable;

/**
 * 这里相等于一个中间的中转站，使用了泛型去包一层
 */

public class BaseHttpResult<T> implements Serializable {

    private static final long serialVersionUID = 2690553609250007325L;

    private boolean success;
    private String errcode;
    private String errmsg;
    private T result;
    public static final int SUCCESS_CODE=0;

    public boolean isSuccess() {
        return success;
    }

    /**
     * The code is kept as a string, and the success flag, not this code, decides the outcome in
     * the observers.
     */
    public String getCode() {
        return errcode;
    }

    public void setCode(String errcode) {
        this.errcode = errcode;
    }

    public String getDesc() {
        return errmsg;
    }

    public void setDesc(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return result;
    }

    public void setData(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BaseHttpResult{" +
                "errcode=" + errcode +
                ", results=" + result +
                '}';
    }
}
