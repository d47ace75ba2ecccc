/*
 * Opens the permission screen when needed. On Android 5.0 and later, if the helper says the
 * permission is needed and it is not yet granted, it starts the permission activity from the given
 * activity; on older versions it does nothing.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.drabevia.sdk.mdsdk.PermissionActivity;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;

public class PermissionChecker {
    private Activity activity;
    private String tipMessage = "请先卸载本地应用再下载";

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }


    public void checkAndStartPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityUtils.isPermissionNeeded(activity)) {
                if (!ActivityUtils.isPermissionGranted(activity)) {
                    activity.startActivity(new Intent(activity, PermissionActivity.class));
                }
            }
        }
    }
}
