/*
 * Runs when the user picks a task. If usage access is not granted, it opens the system
 * usage-access settings and shows TipActivity with the task name. It then schedules
 * TipDismissRunnable after 1.2 seconds and registers a TaskStartCallback with the manager's
 * permissionHelper. With access already granted, onAction does nothing.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.utils.ActivityUtils;

class TaskPermissionCallback implements CallbackHolder.ActionCallback {
    final AdManager manager;
    final Activity activity;
    final String taskName;
    final AdData adData;
    final int permissionType;

    TaskPermissionCallback(AdManager adManager, Activity hostActivity, String taskName, AdData adData, int permissionType) {
        this.manager = adManager;
        this.activity = hostActivity;
        this.taskName = taskName;
        this.adData = adData;
        this.permissionType = permissionType;
    }

    @Override
    public void onAction() {
        if (!ActivityUtils.isUsageAccessEnabled(this.activity)) {
            this.activity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            // Started after the settings screen so the tip appears on top of it.
            Intent intent = new Intent(this.activity, TipActivity.class);
            intent.putExtra("name", this.taskName);
            this.activity.startActivity(intent);
            new Handler().postDelayed(new TipDismissRunnable(this), 1200);
            this.manager.permissionHelper.request(new TaskStartCallback(this));
        }
    }
}
