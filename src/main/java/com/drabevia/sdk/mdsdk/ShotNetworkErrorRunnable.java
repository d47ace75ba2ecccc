/*
 * Shows the same network-error toast as ShotFailureRunnable, on the activity behind the given
 * TaskSession's holder.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.ToastUtils2;

class ShotNetworkErrorRunnable implements Runnable {

    final TaskSession owner;

    ShotNetworkErrorRunnable(TaskSession taskSession) {
        this.owner = taskSession;
    }

    @Override
    public void run() {
        ToastUtils2.show(owner.holder.activity, "网络异常,请稍后再试");

    }
}
