/*
 * Decrements the presenter's countdown once a second by re-posting itself to the presenter's
 * handler, until its callbacks are removed.
 */
package com.drabevia.sdk.mdsdk.shouguan;

class CountdownRunnable implements Runnable {
    final SgCpaPresenter presenter;

    CountdownRunnable(SgCpaPresenter presenter) {
        this.presenter = presenter;
    }

    public void run() {
        this.presenter.countdown--;
        this.presenter.handler.postDelayed(this, 1000L);
    }
}
