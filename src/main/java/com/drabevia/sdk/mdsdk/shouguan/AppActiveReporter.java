/*
 * Runnable that reports app activation of the install receiver's ad entity to the ad manager, then
 * passes the JSON-serialized result to the presenter's action reporting.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.google.gson.Gson;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.tmsdk.module.ad.AdAppReportResult;

/**
 * 发送激活任务
 */
class AppActiveReporter implements Runnable {
    final AppInstallReceiver task;

    AppActiveReporter(AppInstallReceiver task) {
        this.task = task;
    }

    public void run() {
        AdAppReportResult resultEntity = task.presenter.adManager.onAdAppActive(task.adEntity);
        // The call passes a fixed 1 and the delay configured in the ad entity info.
        task.presenter.reportAdAction("onAdAppActive", task.adEntity, task.actionCode, (new Gson()).toJson(resultEntity), 1, task.presenter.adEntityInfo.getIo_report_delay());
        Logger.d("SgCpaPresenter", "打开mAdManager.onAdAppActive");
    }
}
