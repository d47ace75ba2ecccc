/*
 * Shows a "任务完成" toast on the activity, reached through the OrderCallback's owner, then calls that
 * activity's result listener with null.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.ToastUtils2;

class CompleteTaskRunnable implements Runnable {

    final OrderCallback holder;

    CompleteTaskRunnable(OrderCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtils2.show(holder.owner.activity, "任务完成");
        holder.owner.activity.resultListener.onResult(null);
    }
}
