/*
 * Gate that runs a follow-on action only once usage access is settled. If access is needed and
 * missing, the user is sent to the usage-access settings with a TipActivity named by tipName.
 * UsageResultCallback later runs next when its check finds that access has been granted.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.drabevia.sdk.mdsdk.util.ActivityUtils;

class PermissionFlowCallback implements CallbackHolder.ActionCallback {

    final AdManager manager;
    final Activity activity;
    final String tipName;
    /**
     * The action that runs once access is in place, either directly here or from
     * UsageResultCallback.
     */
    final CallbackHolder.ActionCallback next;
    /**
     * Becomes the packageName of the "market" TaskInfo that UsageResultCallback caches.
     */
    final String packageName;

    PermissionFlowCallback(AdManager adManager, Activity activity, String tipName, CallbackHolder.ActionCallback activityCallback, String packageName) {
        this.manager = adManager;
        this.activity = activity;
        this.tipName = tipName;
        this.next = activityCallback;
        this.packageName = packageName;
    }

    @Override
    public void onAction() {
        // When access is not needed or is already granted, next runs at once.
        if (!ActivityUtils.needsUsageAccess(activity) || ActivityUtils.hasUsageAccess(activity)) {
            next.onAction();
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        Intent intent = new Intent(activity, TipActivity.class);
        intent.putExtra("name", tipName);
        // Above N the tip starts right after settings; on N and below, TipDelayRunnable starts it
        // after 1200 ms.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            activity.startActivity(intent);
        }
        new Handler().postDelayed(new TipDelayRunnable(this), 1200L);
        manager.permissionHelper.check(new UsageResultCallback(this));
    }
}
