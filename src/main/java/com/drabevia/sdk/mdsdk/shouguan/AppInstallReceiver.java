/*
 * Handles the broadcast that follows installation of an ad's app. It first unregisters the
 * presenter's receiver, reports the install to the ad manager and the event log, and reports the
 * step when the action code's configured list includes the install. For action code 104 it may
 * also schedule a delayed opened or active report, depending on the task's io value. Last, it
 * restarts foreground polling on the presenter's handler with a fresh what==1 message.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.tmsdk.module.ad.AdAppReportResult;
import com.tmsdk.module.ad.StyleAdEntity;

class AppInstallReceiver extends BroadcastReceiver {
    final StyleAdEntity adEntity;
    final SgCpaPresenter presenter;
    final int actionCode;


    AppInstallReceiver(SgCpaPresenter presenter, StyleAdEntity adEntity, int actionCode) {
        this.presenter = presenter;
        this.adEntity = adEntity;
        this.actionCode = actionCode;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            // Unregistering can throw when the receiver is not registered; the exception is only
            // printed, so the install report still goes ahead.
            this.presenter.context.unregisterReceiver(this.presenter.receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // result stays null if the install report throws, and Gson then serialises it as "null" in
        // the event.
        AdAppReportResult result = null;

        try {
            result = this.presenter.adManager.onAdAppInstall(adEntity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SgCpaPresenter", "onAdAppInstall Exception:" + e.getMessage());
        }
        Gson gson = new Gson();

        this.presenter.reportEvent("onAdAppInstall", adEntity, this.actionCode, gson.toJson(result));
        Logger.d("SgCpaPresenter", "安装成功mAdManager.onAdAppInstall");

        if (this.actionCode == 103) {
            if (this.presenter.reportActions103.contains("onAdAppInstall")) {
                this.presenter.reportStep(this.actionCode);
            }
        } else if (this.actionCode == 104) {
            if (this.presenter.reportActions104.contains("onAdAppInstall")) {
                this.presenter.reportStep(this.actionCode);
            }


            Logger.d("SgCpaPresenter", "delayTime:" + this.presenter.taskBean.getIo_report_delay() + "    io:" + this.presenter.taskBean.getIo());
            // io 1 schedules AppOpenedReporter and io 0 schedules AppActiveReporter, each after
            // getIo_report_delay milliseconds on the main looper; any other value schedules
            // nothing.
            if (this.presenter.taskBean.getIo() == 1) {
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable runnable = new AppOpenedReporter(this);
                handler.postDelayed(runnable, this.presenter.taskBean.getIo_report_delay());
            } else if (this.presenter.taskBean.getIo() == 0) {
                Handler handler = new Handler(Looper.getMainLooper());

                Runnable runnable = new AppActiveReporter(this);
                handler.postDelayed(runnable, this.presenter.taskBean.getIo_report_delay());
            }

        }
        // Removing every pending callback and message clears ticks left from an earlier loop
        // before a new one starts with openCount at 0. It also removes any countdown runnable
        // posted to the same handler.
        presenter.handler.removeCallbacksAndMessages(null);
        this.presenter.openCount = 0;
        Message message = Message.obtain();
        message.what = 1;
        message.obj = adEntity;
        message.arg2 = this.actionCode;
        presenter.handler.sendMessage(message);
        this.presenter.uniqueKey = this.adEntity.mUniqueKey;
    }
}
