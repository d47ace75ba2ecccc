/*
 * Usage-access flow run from PermissionActivity. It finishes the activity when access is not
 * needed or is already granted; otherwise it opens the system usage-access settings and a
 * TipActivity, then hands a check to the tip helper.
 */
package com.drabevia.sdk.mdsdk;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.drabevia.sdk.mdsdk.util.ActivityUtils;

class PermissionActivityCallback implements CallbackHolder.ActionCallback {

    final PermissionActivity activity;
    final String tipName;

    PermissionActivityCallback(PermissionActivity permissionActivity, String tipName) {
        this.activity = permissionActivity;
        this.tipName = tipName;
    }

    @Override
    public void onAction() {
        if (!ActivityUtils.needsUsageAccess(activity.context) || ActivityUtils.hasUsageAccess(activity.context)) {
            activity.finish();
            return;
        }

        activity.context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        Intent intent = new Intent(activity.context, TipActivity.class);
        intent.putExtra("name", tipName);
        // Above Android N the TipActivity starts right after settings; on N and below,
        // PermissionTipRunnable starts it 1.2 s later instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            activity.context.startActivity(intent);
        }
        new Handler().postDelayed(new PermissionTipRunnable(this), 1200L);
        // PermissionCheckCallback is handed to the tip helper's check and reports whether access
        // was granted.
        activity.tipHelper.check(new PermissionCheckCallback(this));
    }
}
