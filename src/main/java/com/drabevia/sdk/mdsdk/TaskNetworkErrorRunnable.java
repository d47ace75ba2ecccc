/*
 * Shows the network-error toast on the detail activity for TaskCallback.onFailure(String); the
 * failure message itself is not shown.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.ToastUtils2;

class TaskNetworkErrorRunnable implements Runnable {

    final TaskCallback owner;

    TaskNetworkErrorRunnable(TaskCallback taskCallback) {
        this.owner = taskCallback;
    }

    @Override
    public void run() {
        ToastUtils2.show(owner.owner.owner.activity, "网络异常,请稍后再试");

    }
}
