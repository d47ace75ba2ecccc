/*
 * Shows the network-error toast on the detail activity, reached through TaskCallback,
 * MarketInstallCallback and MarketDetailHolder, when onFailure() runs.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.ToastUtils2;

class TaskFailureRunnable implements Runnable {

    final TaskCallback owner;

    TaskFailureRunnable(TaskCallback taskCallback) {
        this.owner = taskCallback;
    }

    @Override
    public void run() {
        ToastUtils2.show(owner.owner.owner.activity, "网络异常,请稍后再试");
    }
}
