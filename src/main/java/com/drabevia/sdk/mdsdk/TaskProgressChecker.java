/*
 * Polls every 5 seconds on the activity's handler while the market app is in the foreground,
 * adding 5 seconds of credit per matching poll until taskDuration is reached. Advanced tasks,
 * which have an activities value, read the top package and activity from AdCache and credit time
 * only while the named activity is on top; plain tasks ask for the top package directly. The first
 * poll that finds the advertised app installed sends an install report with code "6". Reaching the
 * duration sends code "7" and asks AdManager to complete the order, which ends polling.
 */
package com.drabevia.sdk.mdsdk;

import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.common.AdCache;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.Logger;

/**
 * 判断任务进度
 */

class TaskProgressChecker implements Runnable {
  final MarketDetailActivity activity;

  TaskProgressChecker(MarketDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.adData != null && !TextUtils.isEmpty(activity.adData.getActivities())) {// 高级任务
      String curActivity = activity.adData.getActivities();
      Logger.verbose("mdsdk", "top activity: " + AdCache.topActivityName + " 任务activity：" + curActivity + " 任务时长：" + activity.taskDuration + "当前时长：" + activity.currentDuration);
      // The cached top package is copied only when non-empty, so an empty value keeps the last
      // known one.
      String currentActivity = AdCache.topPackageName;
      if (!TextUtils.isEmpty(currentActivity)) {
        activity.topPackageName = currentActivity;
      }
      String topClass = activity.topPackageName;
      if (activity.marketPackageName != null && activity.marketPackageName.equals(topClass)) {
        if (!activity.installReported && activity.adData != null && ActivityUtils.isAppInstalled(activity, activity.adData.getPackage_name())) {
          AsyncTaskRunner.execute(new InstallTask(activity, activity.adData.getId(), "6", activity.adData.getPackage_name()));
          activity.installReported = true;
          activity.adData.setInstalled(1);
        }
        // Time counts only while the task's activity is on top; e.g. a taskDuration of 30 needs
        // six such polls.
        if (curActivity.equals(AdCache.topActivityName)) {
          activity.currentDuration += 5;
        }
        if (activity.currentDuration >= activity.taskDuration) {
          if (activity.adData == null) {
            return;
          }
          AsyncTaskRunner.execute(new InstallTask(activity, activity.adData.getId(), "7", activity.adData.getPackage_name()));
          // No further poll is posted here; the adapter handles the completion result.
          AdManager.getInstance(activity).completeOrder(activity, new UiCallbackAdapter(this), activity.adData);
        } else {
          activity.handler.postDelayed(this, 5000);
        }
      } else {
        activity.handler.postDelayed(this, 5000);
      }
    } else {// 普通任务
      String topApp = ActivityUtils.getTopPackageName(activity);
      Logger.debug("mdsdk", "market top app is " + topApp);
      if (activity.marketPackageName != null && activity.marketPackageName.equals(topApp)) {
        // installReported makes the code "6" report go out once per activity.
        if (!activity.installReported && activity.adData != null && ActivityUtils.isAppInstalled(activity, activity.adData.getPackage_name())) {
          activity.installReported = true;
          AsyncTaskRunner.execute(new InstallTask(activity, activity.adData.getId(), "6", activity.adData.getPackage_name()));
          activity.adData.setInstalled(1);
        }
        activity.currentDuration += 5;
        Logger.debug("mdsdk", "market top time " + activity.currentDuration + "  duration:" + activity.taskDuration);
        if (activity.currentDuration >= activity.taskDuration) {
          if (activity.adData == null) {
            return;
          }
          AsyncTaskRunner.execute(new InstallTask(activity, activity.adData.getId(), "7", activity.adData.getPackage_name()));
          Logger.debug("mdsdk", "订单完成");
          // Completion uses OrderCallback, which runs the result handling on the activity's UI
          // thread.
          AdManager.getInstance(activity).completeOrder(activity, new OrderCallback(this), activity.adData);
        } else {
          activity.handler.postDelayed(this, 5000);
        }

      } else {
        activity.handler.postDelayed(this, 5000);
      }
    }
  }
}
