/*
 * Shows a fixed message as a toast on the activity reached through the OrderCallback's owner. The
 * message is captured at construction time.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.ToastUtils2;

class ToastRunnable implements Runnable {

    final OrderCallback holder;

    final String message;

    ToastRunnable(OrderCallback holder, String message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils2.show(holder.owner.activity, message);
    }
}
