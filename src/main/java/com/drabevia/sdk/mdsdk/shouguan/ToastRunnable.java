package com.drabevia.sdk.mdsdk.shouguan;

import android.widget.Toast;

/**
 * Shows a short toast. It must run on the main thread.
 */
class ToastRunnable implements Runnable {

    final String message;
    final SgCpaPresenter presenter;

    ToastRunnable(SgCpaPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    public void run() {
        Toast.makeText(this.presenter.context, this.message, Toast.LENGTH_SHORT).show();
    }
}
