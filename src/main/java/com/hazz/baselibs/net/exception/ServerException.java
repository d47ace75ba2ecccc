/*
 * Maps a request failure to a ServerException whose Chinese message names the kind of failure,
 * keeping the original Throwable as its cause.
 */
package com.hazz.baselibs.net.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a request's Throwable into an exception whose message can be shown to the user.
 */
public class ServerException extends Exception {

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ServerException handleException(Throwable e) {
        String message;
        // The checks run in order. An HTTP error shows its status code, so 404 gives "服务器错误(404)".
        // Anything unmatched, including a null e, ends with 未知错误.
        if (e instanceof HttpException) {
            message = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            message = "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException) {
            message = "数据解析错误";
        } else {
            message = "未知错误";
        }
        return new ServerException(message, e);
    }
}
