/*
 * Launches the advertised app by package name, then reports its activation through the ad API and
 * forwards the serialized result after the configured delay. For ad type "3" it also calls the
 * manager's extra-click listener when one is set. All state comes from the install receiver passed
 * in.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.util.Log;

import com.google.gson.Gson;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.tmsdk.module.ad.AdAppReportResult;

class OpenAppReportRunnable implements Runnable {
    final VideoAdInstallReceiver receiver;

    OpenAppReportRunnable(VideoAdInstallReceiver installReceiver) {
        receiver = installReceiver;
    }

    @Override
    public void run() {
        Log.e("MdVideoAdManager", "打开应用:" + receiver.adEntity.mPkgName);
        ActivityUtils.openApp(receiver.manager.context, receiver.adEntity.mPkgName);
        AdAppReportResult result = receiver.manager.adApi.onAdAppActive(receiver.adEntity);
        MdVideoAdManager.reportEventDelayed(receiver.manager, "onAdAppActive", receiver.adEntity, receiver.taskType, new Gson().toJson(result), 1, receiver.manager.adConfig.getIo_report_delay());
        Logger.debug("MdVideoAdManager", "打开mAdManager.onAdAppActive");
        if ("3".equals(receiver.manager.adType)) {
            if (receiver.manager.clickListener != null) {
                receiver.manager.clickListener.onAdExreaClick();
            }
        }
    }
}
