package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.ToastUtils2;

/**
 * Stand-in for the offer-wall SDK's FailureUiRunnable (com.drabevia.sdk.mdsdk), which is not in the tree: the
 * service's message when an order could not be finished.
 */
class FailureUiRunnable implements Runnable {
    private final UiCallbackAdapter adapter;
    private final String message;

    FailureUiRunnable(UiCallbackAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils2.show(adapter.host.activity, message);
    }
}
