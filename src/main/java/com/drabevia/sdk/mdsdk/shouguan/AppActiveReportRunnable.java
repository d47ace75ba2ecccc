/*
 * Reports activation of the install receiver's ad through the ad API and forwards the serialized
 * result after the configured report delay. It reads the manager, ad entity and task type from
 * that receiver.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.google.gson.Gson;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.tmsdk.module.ad.AdAppReportResult;

class AppActiveReportRunnable implements Runnable {
    final VideoAdInstallReceiver receiver;

    AppActiveReportRunnable(VideoAdInstallReceiver installReceiver) {
        receiver = installReceiver;
    }

    @Override
    public void run() {
        AdAppReportResult result = receiver.manager.adApi.onAdAppActive(receiver.adEntity);
        MdVideoAdManager.reportEventDelayed(receiver.manager, "onAdAppActive", receiver.adEntity, receiver.taskType, new Gson().toJson(result), 1, receiver.manager.adConfig.getIo_report_delay());
        Logger.debug("MdVideoAdManager", "打开mAdManager.onAdAppActive");
    }
}
