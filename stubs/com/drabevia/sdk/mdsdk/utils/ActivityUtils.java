package com.drabevia.sdk.mdsdk.utils;

import android.content.Context;

/**
 * Stand-in for the offer-wall SDK's utils.ActivityUtils (com.drabevia.sdk.mdsdk), which is not in the tree: the
 * second copy of util.ActivityUtils under other names, handing on to it.
 */
public class ActivityUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        return com.drabevia.sdk.mdsdk.util.ActivityUtils.isAppInstalled(context, packageName);
    }

    public static void openApp(Context context, String packageName) {
        com.drabevia.sdk.mdsdk.util.ActivityUtils.openApp(context, packageName);
    }

    public static boolean isUsageAccessEnabled(Context context) {
        return com.drabevia.sdk.mdsdk.util.ActivityUtils.hasUsageAccess(context);
    }

    public static String getTopPackageName(Context context) {
        return com.drabevia.sdk.mdsdk.util.ActivityUtils.getTopPackageName(context);
    }

    /** {package, activity} in the foreground. */
    public static String[] getTopAppAndActivity(Context context) {
        return com.drabevia.sdk.mdsdk.util.ActivityUtils.getTopActivityInfo(context);
    }
}
