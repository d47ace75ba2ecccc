/*
 * Receives the result of a monitor send and only logs it at error level, whether it succeeds,
 * fails with a response or fails without one. It changes no presenter state.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.util.Logger;

class MonitorCallback implements CommonCallBack {
    final SgCpaPresenter presenter;

    MonitorCallback(SgCpaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {

        Logger.e("SgCpaPresenter", "sendMonitor onSuccess response:" + response);
    }

    @Override
    public void onFailure(String response) {

        Logger.e("SgCpaPresenter", "sendMonitor onFailure response:" + response);
    }

    @Override
    public void onFailure() {

        Logger.e("SgCpaPresenter", "sendMonitor onFailure ");
    }
}
