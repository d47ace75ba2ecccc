package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.ToastUtils2;

/**
 * Stand-in for the offer-wall SDK's SuccessUiRunnable (com.drabevia.sdk.mdsdk), which is not in the tree: the
 * finished order of an advanced market task, told to the user.
 */
class SuccessUiRunnable implements Runnable {
    private final UiCallbackAdapter adapter;

    SuccessUiRunnable(UiCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ToastUtils2.show(adapter.host.activity, "任务完成");
    }
}
