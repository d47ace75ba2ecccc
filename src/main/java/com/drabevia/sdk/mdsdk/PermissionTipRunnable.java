/*
 * Delayed step of PermissionActivityCallback, posted 1200 ms after settings open. On Android N and
 * below it starts the TipActivity with the tip name, then it shows the "设置好了" tip on every
 * version.
 */
package com.drabevia.sdk.mdsdk;

import android.content.Intent;
import android.os.Build;

class PermissionTipRunnable implements Runnable {

    final PermissionActivityCallback permissionTask;

    PermissionTipRunnable(PermissionActivityCallback permissionTask) {
        this.permissionTask = permissionTask;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Intent intent = new Intent(permissionTask.activity.context, TipActivity.class);
            intent.putExtra("name", permissionTask.tipName);
            permissionTask.activity.context.startActivity(intent);
        }
        permissionTask.activity.tipHelper.showTip("设置好了");
    }
}
