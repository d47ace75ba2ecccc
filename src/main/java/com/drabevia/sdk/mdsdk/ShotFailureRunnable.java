/*
 * Shows the "网络异常,请稍后再试" (network error, try again later) toast on the activity reached through
 * the TaskSession's holder.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.ToastUtils2;

class ShotFailureRunnable implements Runnable {

    final TaskSession owner;

    ShotFailureRunnable(TaskSession taskSession) {
        this.owner = taskSession;
    }

    @Override
    public void run() {
        ToastUtils2.show(owner.holder.activity, "网络异常,请稍后再试");

    }
}
