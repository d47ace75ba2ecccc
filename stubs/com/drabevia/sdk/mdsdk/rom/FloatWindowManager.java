package com.drabevia.sdk.mdsdk.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the offer-wall SDK's rom.FloatWindowManager (com.drabevia.sdk.mdsdk), which is not in the tree: the
 * float-window (overlay) permission through the framework's settings.
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Opens the overlay permission settings of this app. */
    public static void commonROMPermissionApplyInternal(Context context) {
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public interface PermissionListener {
        void onResult(boolean granted);
    }
}
