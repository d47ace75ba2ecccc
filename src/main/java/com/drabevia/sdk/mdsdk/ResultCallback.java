/*
 * Moves the install request's result onto the market detail activity's UI thread. Success posts
 * MarketTimeoutRunnable to start loading the market. Either failure posts a network-error toast
 * and ignores the message.
 */
package com.drabevia.sdk.mdsdk;

class ResultCallback implements CommonCallBack {
    final MarketInstallListener installListener;

    ResultCallback(MarketInstallListener outer) {
        this.installListener = outer;
    }

    @Override
    public void onSuccess(String str) {
        this.installListener.activity.runOnUiThread(new MarketTimeoutRunnable(this));
    }

    @Override
    public void onFailure(String str) {
        this.installListener.activity.runOnUiThread(new NetworkErrorRunnable(this));
    }

    @Override
    public void onFailure() {
        this.installListener.activity.runOnUiThread(new NetworkErrorToastRunnable(this));
    }
}
