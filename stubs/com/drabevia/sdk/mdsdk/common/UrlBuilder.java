package com.drabevia.sdk.mdsdk.common;

import android.app.Activity;
import android.content.Context;

import com.drabevia.sdk.mdsdk.AppConstants;
import com.drabevia.sdk.mdsdk.util.DeviceInfo;

/**
 * Stand-in for the offer-wall SDK's common.UrlBuilder (com.drabevia.sdk.mdsdk), which is not in the tree: the
 * address of the offer-wall page (a placeholder host) for this app and device.
 */
public class UrlBuilder {

    public static String build(Activity activity) {
        String appId = activity.getSharedPreferences(AppConstants.SP_NAME, Context.MODE_PRIVATE)
                .getString(AppConstants.APP_ID, "");
        return "https://md.example/wall?appid=" + appId + "&deviceid=" + DeviceInfo.getDeviceId(activity);
    }
}
