/*
 * Delayed half of PermissionFlowCallback, posted 1200 ms after settings open. On Android N and
 * below it starts the TipActivity itself, then it shows the "设置好了" tip through the manager's
 * permission helper.
 */
package com.drabevia.sdk.mdsdk;

import android.content.Intent;
import android.os.Build;

class TipDelayRunnable implements Runnable {

    final PermissionFlowCallback owner;

    TipDelayRunnable(PermissionFlowCallback activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Intent intent = new Intent(owner.activity, TipActivity.class);
            intent.putExtra("name", owner.tipName);
            owner.activity.startActivity(intent);
        }
        owner.manager.permissionHelper.showTip("设置好了");
    }
}
