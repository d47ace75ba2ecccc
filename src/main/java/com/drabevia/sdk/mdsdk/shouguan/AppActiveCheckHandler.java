/*
 * Polls once a second whether the advertised app is in the foreground, counting foreground seconds
 * in the manager's shared openTime field, and reports activation once per polling cycle. Each
 * message carries the ad entity in obj and the task type in arg2. The handler reposts the same
 * payload to itself until openTime passes the manager's duration, then resets the counter to zero.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.tmsdk.module.ad.AdAppReportResult;
import com.tmsdk.module.ad.StyleAdEntity;

class AppActiveCheckHandler extends Handler {
    final MdVideoAdManager manager;

    AppActiveCheckHandler(MdVideoAdManager mdVideoAdManager) {
        manager = mdVideoAdManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int taskType = msg.arg2;
        StyleAdEntity adEntity = (StyleAdEntity) msg.obj;
        // Only what == 1 drives the loop; any other message is ignored and ends polling.
        if (msg.what == 1) {
            // A second counts only when the foreground package equals the ad's package; otherwise
            // openTime stays where it is and polling goes on.
            if (!TextUtils.isEmpty(ActivityUtils.getForegroundPackage(manager.context))
                && ActivityUtils.getForegroundPackage(manager.context).equals(adEntity.mPkgName)) {
                manager.openTime++;
            }
            Logger.debug("MdVideoAdManager",
                "openTime:" + manager.openTime
                    + "   duration:" + manager.duration
                    + " app:" + ActivityUtils.getForegroundPackage(manager.context));
            // The extra increment at the end of this branch moves openTime from 1 to 2, so the
            // report runs only once per cycle. Example: with duration 3, matching seconds give 1
            // then 2, 3, 4, and polling stops once 4 > 3.
            if (manager.openTime == 1) {
                AdAppReportResult result;
                Logger.info("MdVideoAdManager", "打开上报 onAdAppActive");
                // Task 103 reports at once. Task 104 reports only when the config's io value is
                // -1, using the configured delay, and ad type "3" also fires the extra-click
                // callback.
                if (taskType == 103) {
                    result = manager.adApi.onAdAppActive(adEntity);
                    MdVideoAdManager.reportEvent(manager, "onAdAppActive", adEntity, taskType, new Gson().toJson(result));
                } else if (taskType == 104 && manager.adConfig.getIo() == -1) {
                    result = manager.adApi.onAdAppActive(adEntity);
                    MdVideoAdManager.reportEventDelayed(manager, "onAdAppActive", adEntity, taskType, new Gson().toJson(result), -1, manager.adConfig.getIo_report_delay());
                    Logger.debug("MdVideoAdManager", "打开mAdManager.onAdAppActive");
                    if ("3".equals(manager.adType)) {
                        if (manager.clickListener != null) {
                            manager.clickListener.onAdExreaClick();
                        }
                    }
                }
                manager.openTime++;
            }
            // notifyPosition runs only when the configured report flags include the activation
            // event.
            if (manager.openTime > manager.duration) {
                if (manager.reportFlags.contains("onAdAppActive")) {
                    MdVideoAdManager.notifyPosition(manager, taskType);
                }
                manager.openTime = 0;
                return;
            }
            Message msg2 = Message.obtain();
            msg2.what = 1;
            msg2.obj = adEntity;
            msg2.arg2 = taskType;
            sendMessageDelayed(msg2, 1000);
            Logger.debug("MdVideoAdManager", "sendMessageDelayed");
        }
    }
}
