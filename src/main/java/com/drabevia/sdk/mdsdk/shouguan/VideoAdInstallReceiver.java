/*
 * Runs once an app from a video ad has been installed. It deletes the downloaded APK, reports the
 * install to the ad API and to MdVideoAdManager's own reporting, schedules a delayed follow-up
 * report on the main thread and sends the ad to the manager's monitor handler. Every piece of
 * state it uses belongs to that manager: context, installReceiver, apkPath, reportFlags, adConfig,
 * openTime and monitorHandler.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.drabevia.sdk.mdsdk.util.FileUtils;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.tmsdk.module.ad.AdAppReportResult;
import com.tmsdk.module.ad.StyleAdEntity;

import java.io.File;

class VideoAdInstallReceiver extends BroadcastReceiver {
    final MdVideoAdManager manager;
    final StyleAdEntity adEntity;
    final int taskType;

    VideoAdInstallReceiver(MdVideoAdManager mdVideoAdManager, StyleAdEntity adEntity, int taskType) {
        manager = mdVideoAdManager;
        this.adEntity = adEntity;
        this.taskType = taskType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Removes the manager's install receiver first; an exception here is only printed.
            manager.context.unregisterReceiver(manager.installReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FileUtils.deleteFile(new File(manager.apkPath));
        AdAppReportResult result = manager.adApi.onAdAppInstall(adEntity);
        if (manager.reportFlags.contains("onAdAppInstall")) {
            MdVideoAdManager.notifyPosition(manager, taskType);
        }
        Logger.info("MdVideoAdManager", "安装上报 onAdAppInstall");
        MdVideoAdManager.reportEvent(manager, "onAdAppInstall", adEntity, taskType, new Gson().toJson(result));
        Logger.info("MdVideoAdManager", "delayTime:" + manager.adConfig.getIo_report_delay() + "    io:" + manager.adConfig.getIo());
        // io picks the follow-up: 1 posts OpenAppReportRunnable, 0 posts AppActiveReportRunnable
        // and any other value posts nothing. Both wait io_report_delay milliseconds.
        if (manager.adConfig.getIo() == 1) {
            new Handler(Looper.getMainLooper()).postDelayed(new OpenAppReportRunnable(this), manager.adConfig.getIo_report_delay());
        } else if (manager.adConfig.getIo() == 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new AppActiveReportRunnable(this), manager.adConfig.getIo_report_delay());
        }
        manager.openTime = 0;
        // The message has what = 1 and carries the ad entity in obj and the task type in arg2.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = adEntity;
        msg.arg2 = taskType;
        manager.monitorHandler.sendMessage(msg);
    }
}
