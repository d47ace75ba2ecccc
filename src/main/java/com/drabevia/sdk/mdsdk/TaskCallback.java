/*
 * Receives the result of the AdManager install started by MarketInstallCallback and moves each
 * outcome onto the detail activity's UI thread.
 */
package com.drabevia.sdk.mdsdk;

class TaskCallback implements CommonCallBack {

    final MarketInstallCallback owner;

    TaskCallback(MarketInstallCallback marketInstallCallback) {
        this.owner = marketInstallCallback;
    }

    @Override
    public void onSuccess(String message) {
        // 申请成功
        owner.owner.activity.runOnUiThread(new ApplySuccessRunnable(this));
    }

    @Override
    public void onFailure(String msg) {
        // Both failure forms end in the same network-error toast, through separate runnables.
        owner.owner.activity.runOnUiThread(new TaskNetworkErrorRunnable(this));
    }

    @Override
    public void onFailure() {
        owner.owner.activity.runOnUiThread(new TaskFailureRunnable(this));
    }
}
