/*
 * RxJava observer that unwraps BaseHttpResult envelopes and routes every outcome to two abstract
 * callbacks. onNext sends the payload to onSuccess when the success flag is set; otherwise it
 * sends the server's message and code to onFailure with the network flag false. onError turns a
 * thrown exception into a message through ServerException and also reports it to onFailure, so
 * subclasses implement only those two methods.
 */
package com.hazz.baselibs.net;

import android.accounts.NetworkErrorException;

import com.hazz.baselibs.mvp.IView;
import com.hazz.baselibs.net.exception.ServerException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * BaseObserver
 */
public abstract class BaseObserver<T> implements Observer<BaseHttpResult<T>> {
    private IView mView;

    public BaseObserver(IView mView) {
        this.mView = mView;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseHttpResult<T> baseObjectEntity) {
        if (baseObjectEntity.isSuccess()) {
            onSuccess(baseObjectEntity.getData());
        } else {
            onFailure(baseObjectEntity.getDesc(), baseObjectEntity.getCode(), false);
        }
    }

    /**
     * 成功回调
     */
    public abstract void onSuccess(T t);

    /**
     * 错误回调
     */
    public abstract void onFailure(String msg, String code, boolean isNetWorkError);

    @Override
    public void onError(Throwable e) {
        // Connection, timeout, unknown-host and socket exceptions set the network flag and every
        // other throwable clears it; both branches pass the fixed code "Throwable" in place of a
        // server code.
        if (e instanceof ConnectException
                || e instanceof TimeoutException
                || e instanceof NetworkErrorException
                || e instanceof UnknownHostException
                || e instanceof SocketException
                || e instanceof SocketTimeoutException) {
            onFailure(ServerException.handleException(e).getMessage(), "Throwable", true);
        } else {
            onFailure(ServerException.handleException(e).getMessage(), "Throwable", false);

        }
    }

    @Override
    public void onComplete() {

    }
}
