package com.drabevia.sdk.mdsdk.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the offer-wall SDK's util.DeviceInfo (com.drabevia.sdk.mdsdk), which is not in the tree: only the
 * members the SDK files call.
 */
public class DeviceInfo {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
