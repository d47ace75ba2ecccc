/*
 * Runnable that launches the app named by the ad entity's package, reports its activation to the
 * ad manager and passes the JSON result to the presenter. For ad style "3" it also notifies the
 * video ad listener of an extra click.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.util.Log;

import com.google.gson.Gson;
import com.drabevia.sdk.mdsdk.AdManager;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.tmsdk.module.ad.AdAppReportResult;

/**
 * 发送打开任务
 */
class AppOpenedReporter  implements Runnable {
   final AppInstallReceiver task;

   AppOpenedReporter(AppInstallReceiver task){
      this.task = task;
   }
   public void run() {
      Log.e("SgCpaPresenter", "打开应用:" + task.adEntity.mPkgName);
      ActivityUtils.openApp(task.presenter.context, task.adEntity.mPkgName);
      AdAppReportResult resultEntity = task.presenter.adManager.onAdAppActive(task.adEntity);
      task.presenter.reportAdAction("onAdAppActive", task.adEntity, task.actionCode, (new Gson()).toJson(resultEntity), 1, task.presenter.adEntityInfo.getIo_report_delay());
      Logger.d("SgCpaPresenter", "打开mAdManager.onAdAppActive");
      // The extra-click callback fires only when adStyle equals exactly "3" and a video ad
      // listener is registered; the null check keeps a missing listener from being called.
      if("3".equals(task.presenter.adStyle) && AdManager.getInstance(task.presenter.context).getMdVideoAdListener() != null) {
         AdManager.getInstance(task.presenter.context).getMdVideoAdListener().onAdExreaClick();
      }

   }
}
