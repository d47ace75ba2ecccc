/*
 * Concrete observer whose callbacks do nothing, adding getResult to unwrap an envelope directly.
 */
package com.hazz.baselibs.net;

import com.hazz.baselibs.mvp.IView;

/**
 * CustomObserver
 */
public class CustomObserver<T> extends BaseObserver<T> {

    public CustomObserver(IView mView) {
        super(mView);
    }

    /**
     * Returns the payload on success; otherwise it reports through onFailure and returns null, so
     * callers must check for null.
     */
    public T getResult(BaseHttpResult<T> result) {
        if (result.isSuccess()){
            return result.getData();
        }
        onFailure(result.getDesc(),result.getCode(),false);
        return null;
    }

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onFailure(String msg, String code, boolean isNetWorkError) {

    }
}
