/*
 * Listens for package-install broadcasts and acts only when the new package maps to an app id in
 * the ad manager's package table. For such a package it queues an installed-event report on a
 * background runner, then launches the app unless the channel is restricted. The package name is
 * taken from the intent's data string with its "package:" prefix removed.
 */
package com.drabevia.sdk.mdsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.ChannelChecker;
import com.drabevia.sdk.mdsdk.util.Logger;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("mdsdk", "AppInstallReceiver intent:" + intent.getAction());

        // A null action is checked first, so equals is never called on null; any other action is
        // ignored.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String packageName = intent.getDataString();
            // The data string is a URI such as package:com.example.app, and stripping the prefix
            // leaves com.example.app, which is the key form looked up in getPackageAppIds.
            if (packageName != null && packageName.length() > 0 && packageName.contains("package:")) {
                packageName = packageName.replace("package:", "");
            }
            Logger.debug("AppInstallReceiver", "安装了:" + packageName + "包名的程序");

            if (packageName != null && context != null) {
                String appId = (String) AdManager.getInstance(context).getPackageAppIds().get(packageName);
                // A missing or empty app id means the package isn't tracked, so nothing is
                // reported or launched.
                if (!TextUtils.isEmpty(appId)) {
                    Logger.debug("AppInstallReceiver", "appId:   " + appId);
                    AsyncTaskRunner.execute(new InstallTask(
                            context, appId, AppConstants.EVENT_INSTALLED,  AdManager.channelId, packageName));
                    if (!ChannelChecker.isRestricted()) {
                        ActivityUtils.launchApp(context, packageName);
                    }
                }
            }
        }

    }
}
