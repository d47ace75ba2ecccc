/*
 * Adapts CommonCallBack results to UI-thread work. Success and failure-with-message each post a
 * runnable to the checker's activity, while the no-argument failure posts nothing.
 */
package com.drabevia.sdk.mdsdk;

class UiCallbackAdapter implements CommonCallBack {

    final TaskProgressChecker host;

    UiCallbackAdapter(TaskProgressChecker host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String message) {
        host.activity.runOnUiThread(new SuccessUiRunnable(this));
    }

    @Override
    public void onFailure(String message) {
        host.activity.runOnUiThread(new FailureUiRunnable(this, message));
    }

    @Override
    public void onFailure() {
        // no-op
    }
}
