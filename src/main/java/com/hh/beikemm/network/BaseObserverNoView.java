/*
 * Turns each server envelope and stream error into one of two callbacks, so subscribers implement
 * only onSuccess and onFailure. A successful envelope hands over its data. A failed envelope
 * passes its description and code. A thrown error passes the message from
 * ServerException.handleException with code "Throwable", plus a flag marking connection-type
 * failures. It keeps no state and shows nothing on screen.
 */
package com.hh.beikemm.network;

import android.accounts.NetworkErrorException;

import com.hazz.baselibs.net.BaseHttpResult;
import com.hazz.baselibs.net.exception.ServerException;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserverNoView<T> extends DisposableObserver<BaseHttpResult<T>> {

    public abstract void onSuccess(T result);

    /**
     * @param msg     错误信息
     * @param errCode 错误码
     */
    public abstract void onFailure(String msg, String errCode,boolean isNetWorkError);

    @Override
    public void onNext(BaseHttpResult<T> tBaseHttpResult) {
        // isSuccess alone picks the branch; on failure getData is never read.
        if (tBaseHttpResult.isSuccess()) {
            onSuccess(tBaseHttpResult.getData());
        } else {
            onFailure(tBaseHttpResult.getDesc(), tBaseHttpResult.getCode(),false);
        }
    }

    @Override
    public void onError(Throwable e) {
        // instanceof also matches subclasses of these six types; any other Throwable is reported
        // with isNetWorkError false.
        if (e instanceof ConnectException
                || e instanceof TimeoutException
                || e instanceof NetworkErrorException
                || e instanceof UnknownHostException
                || e instanceof SocketException
                || e instanceof SocketTimeoutException) {
            onFailure(ServerException.handleException(e).getMessage(), "Throwable",true);
        } else {
            onFailure(ServerException.handleException(e).getMessage(), "Throwable",false);
        }
    }

    /**
     * Left empty: results reach subscribers only through onNext and onError.
     */
    @Override
    public void onComplete() {

    }


}
