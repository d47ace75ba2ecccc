/*
 * Shows the same network-error toast. ResultCallback posts it when the request fails without a
 * message.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.utils.ToastUtils2;

class NetworkErrorToastRunnable implements Runnable {
    final ResultCallback resultCallback;

    NetworkErrorToastRunnable(ResultCallback outer) {
        this.resultCallback = outer;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(this.resultCallback.installListener.activity, "网络异常,请稍后再试");
    }
}
