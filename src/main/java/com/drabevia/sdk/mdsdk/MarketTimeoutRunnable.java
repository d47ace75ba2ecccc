/*
 * Posted to the UI thread by ResultCallback on success. It copies the market's timeout into the
 * detail activity and starts loading the market. It also disables the download button, shows the
 * loading view and enables the retry button.
 */
package com.drabevia.sdk.mdsdk;

import android.view.View;

class MarketTimeoutRunnable implements Runnable {
    final ResultCallback resultCallback;

    MarketTimeoutRunnable(ResultCallback outer) {
        this.resultCallback = outer;
    }

    @Override
    public void run() {
        this.resultCallback.installListener.activity.timeoutSeconds = this.resultCallback.installListener.activity.marketInfo.getTimeout();
        this.resultCallback.installListener.activity.loadMarket();
        this.resultCallback.installListener.activity.downloadButton.setEnabled(false);
        this.resultCallback.installListener.activity.loadingView.setVisibility(View.VISIBLE);
        this.resultCallback.installListener.activity.retryButton.setEnabled(true);
    }
}
