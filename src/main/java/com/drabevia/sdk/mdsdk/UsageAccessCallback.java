/*
 * Usage-access step that comes before an ad load. When access is needed and missing, it opens the
 * usage-access settings and a TipActivity named by tipName, and posts DelayedTipRunnable for 1.2 s
 * later. It then hands PermissionResultCallback to the permission helper, which loads adData with
 * callback once access is granted.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;

class UsageAccessCallback implements CallbackHolder.ActionCallback {

    final Activity activity;
    final CommonCallBack callback;
    final String tipName;
    final AdData adData;
    final AdManager manager;

    UsageAccessCallback(AdManager manager, Activity activity, String tipName, AdData data, CommonCallBack callback) {
        this.manager = manager;
        this.activity = activity;
        this.tipName = tipName;
        this.adData = data;
        this.callback = callback;

    }

    @Override
    public void onAction() {
        // When access is not needed or is already granted, this returns without loading anything.
        if (!ActivityUtils.needsUsageAccess(activity) || ActivityUtils.hasUsageAccess(activity)) {
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        Intent intent = new Intent(activity, TipActivity.class);
        intent.putExtra("name", tipName);
        // Unlike PermissionFlowCallback, the tip starts at once on every Android version.
        activity.startActivity(intent);
        new Handler().postDelayed(new DelayedTipRunnable(this), 1200L);
        manager.permissionHelper.check(new PermissionResultCallback(this));
    }
}
