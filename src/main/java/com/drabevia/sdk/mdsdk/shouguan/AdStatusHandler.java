/*
 * Polls once a second to see whether the app of an ad task is in the foreground, and advances the
 * presenter's shared state to match. Each message carries the ad entity in obj and the task's
 * action code in arg2. A what==1 message checks the top package and activity, counts the ticks the
 * app was seen, and removes matched activities from the task's list. It reports activation once,
 * then either finishes the task or re-posts the same data one second later. The counters and flags
 * it changes live on the presenter.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabevia.sdk.mdsdk.AdManager;
import com.drabevia.sdk.mdsdk.common.AdCache;
import com.drabevia.sdk.mdsdk.shouguan.bean.ShouGuanAdBean;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.drabevia.sdk.mdsdk.util.ToastUtils2;
import com.tmsdk.module.ad.AdAppReportResult;
import com.tmsdk.module.ad.StyleAdEntity;

class AdStatusHandler extends Handler {

    final SgCpaPresenter presenter;
    final Activity activity;


    AdStatusHandler(SgCpaPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    /**
     * A message with no entity is dropped, which also ends the polling loop because nothing is
     * re-posted.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int actionCode = msg.arg2;
        StyleAdEntity styleAdEntity = (StyleAdEntity) msg.obj;
        if (styleAdEntity == null) {
            return;
        }
        if (msg.what == 1) {
            // [0] = package in the foreground, [1] = its top activity
            String[] topValue = ActivityUtils.getTopActivityInfo(this.activity);
            String topPkg = topValue[0];
            String topActivity = topValue[1];
            // An empty top package also stops the loop, since the method returns before
            // re-posting.
            if (TextUtils.isEmpty(topPkg)) {
                return;
            }
            Logger.e("SgCpaPresenter", "任务时长:" + this.presenter.taskDuration + "   已打开时长:" + this.presenter.openCount + " 任务包名:" + styleAdEntity.mPkgName);
            Logger.e("SgCpaPresenter", "任务activity:" + this.presenter.taskBean.getActivityList() + "当前activity:" + topActivity);

            // Uses the cached current task when there is one and falls back to the presenter's
            // task bean.
            ShouGuanAdBean task = AdCache.getCurrentTask();
            if (task == null) {
                task = this.presenter.taskBean;
            }
            if (topPkg.equals(styleAdEntity.mPkgName)) {
                // openCount rises only on ticks where the app is in front, so it measures
                // foreground seconds rather than elapsed time.
                this.presenter.openCount++;
                this.presenter.taskPending = true;
                // At most one activity is removed per tick, and the break also stops iteration
                // right after the removal. An empty class name matches any top activity.
                if (task.getActivityList() != null) {
                    for (String className : task.getActivityList()) {
                        Logger.i("SgCpaPresenter", "className：" + className + "  顶部activity：" + topActivity);
                        if (topActivity.equals(className) || className.equals("")) {
                            task.getActivityList().remove(className);
                            Logger.i("SgCpaPresenter", "activity匹配成功，移除");
                            break;
                        }
                    }
                }
            } else {
                // Leaving the app while a task is pending shows the unfinished-task toast only
                // once, because taskPending is cleared right after.
                if (this.presenter.taskPending) {
                    this.presenter.showToast("任务未完成：" + task.getMMainTitle());
                }
                this.presenter.taskPending = false;
            }

            // The first foreground tick reports activation. openCount is bumped to 2 here so this
            // block runs only once per loop, which counts the first tick twice. For example, three
            // ticks in front give openCount 2, 3 and 4.
            if (this.presenter.openCount == 1) {
                this.presenter.tasking = true;
                this.presenter.openCount = this.presenter.openCount + 1;
                if (actionCode == 103) {
                    if (this.presenter.reportActions103.contains("onAdAppActive")) {
                        this.presenter.reportStep(actionCode);
                    }
                    AdAppReportResult result = this.presenter.adManager.onAdAppActive(styleAdEntity);
                    Gson gson = new Gson();
                    this.presenter.reportEvent("onAdAppActive", styleAdEntity, actionCode, gson.toJson(result));

                    Logger.d("SgCpaPresenter", "打开mAdManager.onAdAppActive");
                    String headerText = "当前体验的任务为：[" + task.getMSubTitle() + "]  " + task.getMMainTitle();
                    ToastUtils2.show(this.activity, headerText);
                } else if (actionCode == 104) {
                    // For action code 104, activation is reported only when the task's io value is
                    // -1, and the event report is delayed by the task's configured delay.
                    if (task.getIo() == -1) {
                        AdAppReportResult result = this.presenter.adManager.onAdAppActive(styleAdEntity);
                        Gson gson = new Gson();
                        this.presenter.reportDelayedEvent("onAdAppActive", styleAdEntity, actionCode, gson.toJson(result), -1, task.getIo_report_delay());
                        Logger.e("SgCpaPresenter", "打开mAdManager.onAdAppActive");
                        // Ad type "3" also notifies the video ad listener when one is registered.
                        if ("3".equals(this.presenter.adType)) {
                            if (AdManager.getInstance(this.presenter.context).getMdVideoAdListener() != null) {
                                AdManager.getInstance(this.presenter.context).getMdVideoAdListener().onAdExreaClick();
                            }
                        }
                    }
                }

            }
            // Completion needs both more foreground ticks than taskDuration and a null or empty
            // activity list; otherwise the entity is re-posted for the next tick. For example,
            // with taskDuration 5 the check first passes when openCount reaches 6.
            if (this.presenter.openCount > this.presenter.taskDuration && (task.getActivityList() == null || task.getActivityList().size() == 0)) {
                this.presenter.tasking = false;
                if (actionCode == 103) {
                    if (this.presenter.reportActions103.contains("onAdAppActive")) {
                        // With ioState 0 the step report is skipped, and completeTask receives
                        // true instead.
                        if (this.presenter.ioState != 0)
                            this.presenter.reportStep(actionCode);
                        this.presenter.completeTask(presenter.ioState == 0);
                        this.presenter.finishTask();
                    }
                } else if (actionCode == 104) {
                    if (this.presenter.reportActions104.contains("onAdAppActive")) {
                        this.presenter.reportStep(actionCode);
                    }
                }
                // Resetting openCount ends the loop, because no message is re-posted on this path.
                this.presenter.openCount = 0;
            } else {
                // A fresh Message is obtained because the handled one is recycled by the Looper
                // once handleMessage returns.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = styleAdEntity;
                message.arg2 = actionCode;
                sendMessageDelayed(message, 1000);
                Logger.d("SgCpaPresenter", "sendMessageDelayed");
            }

        }
    }
}
