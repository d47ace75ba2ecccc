package com.drabevia.sdk.mdsdk.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the offer-wall SDK's util.ActivityUtils (com.drabevia.sdk.mdsdk), which is not in the tree: only the
 * members the SDK files call. The top app comes from the usage-stats events of the last minute.
 */
public class ActivityUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return;
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void launchApp(Context context, String packageName) {
        openApp(context, packageName);
    }

    public static void installApk(Context context, String path) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(file)
                : FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public static void openInBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Usage access is how the top app is known (from Lollipop). */
    public static boolean needsUsageAccess(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean needsPermissionCheck(Context context) {
        return needsUsageAccess(context);
    }

    public static boolean hasPermission(Context context) {
        return hasUsageAccess(context);
    }

    public static boolean isPermissionNeeded(Activity activity) {
        return needsUsageAccess(activity);
    }

    public static boolean isPermissionGranted(Activity activity) {
        return hasUsageAccess(activity);
    }

    public static String getTopPackageName(Context context) {
        return getTopActivityInfo(context)[0];
    }

    public static String getForegroundPackage(Context context) {
        return getTopPackageName(context);
    }

    /** {package, activity} last moved to the foreground in the last minute; empty strings when unknown. */
    public static String[] getTopActivityInfo(Context context) {
        String[] top = {"", ""};
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null || !hasUsageAccess(context)) return top;
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top[0] = event.getPackageName();
                top[1] = event.getClassName();
            }
        }
        return top;
    }
}
