/*
 * Handles the reply to a task request. On success it looks up the task's AdData in the manager's
 * adDataMap by taskId, and fills the TaskInfo with package, id, duration, from, activity list,
 * sign flag and a tip text. It then stores that TaskInfo as the current task in AdCache and
 * launches the task through the manager's taskLauncher. Either failure only shows a toast, with
 * the given message or a fixed text.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.common.AdCache;
import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.utils.ToastUtils2;

import java.util.ArrayList;

class AdTaskCallback implements CommonCallBack {
    final AdManager manager;
    final String taskId;
    final TaskInfo taskInfo;
    final AdData adData;
    final Activity activity;

    AdTaskCallback(AdManager manager, String taskId, TaskInfo taskInfo, AdData adData, Activity activity) {
        this.manager = manager;
        this.taskId = taskId;
        this.taskInfo = taskInfo;
        this.adData = adData;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        // Nothing happens when the map is absent or has no entry for taskId. The str argument is
        // not read.
        if (this.manager.adDataMap != null) {
            AdData data = this.manager.adDataMap.get(this.taskId);
            if (data != null) {
                this.taskInfo.setPackageName(data.getPackage_name());
                this.taskInfo.setTaskId(data.getId());
                int duration = data.getDuration();
                // Duration falls back to the sign duration, then to 0. For example, duration 0 and
                // sign duration -1 give 0, so AppMonitorTask finds the time condition met on its
                // first run in front.
                if (duration < 1) {
                    duration = data.getSign_duration();
                }
                if (duration < 1) {
                    duration = 0;
                }
                this.taskInfo.setDuration(duration);
                // This value is overwritten a few lines below by adData.isSign(), so the
                // click-time adData decides the sign flag.
                this.taskInfo.setSign(true);
                this.taskInfo.setFrom(data.getFrom());
                if (!TextUtils.isEmpty(data.getActivities())) {
                    // The comma-separated names become a mutable ArrayList, because AppMonitorTask
                    // removes each entry as that activity is seen on top.
                    String[] acts = data.getActivities().split(",");
                    ArrayList<String> actsTags = new ArrayList<>();
                    for (int i = 0; i < acts.length; i++) {
                        actsTags.add(acts[i]);
                    }
                    this.taskInfo.setActivities(actsTags);
                }
                this.taskInfo.setSign(this.adData.isSign());
                String dialog_desc = this.adData.getDescription();
                if (TextUtils.isEmpty(dialog_desc)) {
                    dialog_desc = this.adData.getSign_description();
                }
                String tips = "当前体验的任务为：[" + this.adData.getName() + "]\n" + dialog_desc;
                this.taskInfo.setTips(tips);
                // Stored before launching, so AppMonitorTask, which reads AdCache.getCurrent(), is
                // already tracking this task when the app comes to the front.
                AdCache.setCurrent(this.taskInfo);
                this.manager.taskLauncher.launch(this.activity, data);
            }
        }
    }

    @Override
    public void onFailure(String str) {
        ToastUtils2.showToast(this.activity, str);
    }

    @Override
    public void onFailure() {
        ToastUtils2.showToast(this.activity, "任务暂时被抢完了，稍后再试试吧");
    }
}
