/*
 * Handles the task-detail request that TaskStartCallback sends for non-sign-in tasks. On success
 * it fetches the task's AdData from the manager's adDataMap, and fills the given TaskInfo with
 * package, id, duration, from, activity list, sign flag and tip text. It then stores the TaskInfo
 * in AdCache as the current task and launches the task. The manager, activity and clicked adData
 * are reached through the TaskStartCallback's TaskPermissionCallback. Failures only show a toast.
 */
package com.drabevia.sdk.mdsdk;

import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.common.AdCache;
import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.utils.ToastUtils2;

import java.util.ArrayList;

class TaskDetailCallback implements CommonCallBack {
    final TaskStartCallback starter;
    final String taskId;
    final TaskInfo taskInfo;

    TaskDetailCallback(TaskStartCallback outer, String taskId, TaskInfo taskInfo) {
        this.starter = outer;
        this.taskId = taskId;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onSuccess(String str) {
        // A missing map or entry leaves the TaskInfo unfilled, and nothing is launched.
        if (starter.permissionCallback.manager.adDataMap != null) {
            AdData data = starter.permissionCallback.manager.adDataMap.get(taskId);
            if (data != null) {

                taskInfo.setPackageName(data.getPackage_name());
                taskInfo.setTaskId(data.getId());

                int duration = data.getDuration();
                // Falls back to the sign duration, then to 0. For example, duration 0 and sign
                // duration 45 give 45.
                if (duration < 1) {
                    duration = data.getSign_duration();
                }
                if (duration < 1) {
                    duration = 0;
                }
                taskInfo.setDuration(duration);
                // Overwritten below by the clicked adData's isSign(), which decides the final
                // flag.
                taskInfo.setSign(true);
                taskInfo.setFrom(data.getFrom());
                if (!TextUtils.isEmpty(data.getActivities())) {
                    // Kept mutable because AppMonitorTask removes activities from this list as
                    // they are matched.
                    String[] acts = data.getActivities().split(",");
                    ArrayList<String> actsTags = new ArrayList<String>();
                    for (int i = 0; i < acts.length; i++) {
                        actsTags.add(acts[i]);
                    }
                    taskInfo.setActivities(actsTags);
                }
                taskInfo.setSign(starter.permissionCallback.adData.isSign());
                String dialog_desc = starter.permissionCallback.adData.getDescription();
                if (TextUtils.isEmpty(dialog_desc)) {
                    dialog_desc = starter.permissionCallback.adData.getSign_description();
                }
                String tips = "当前体验的任务为：[" + starter.permissionCallback.adData.getName() + "]\n" + dialog_desc;
                taskInfo.setTips(tips);


                // Must be stored before launch so AppMonitorTask credits time to this task.
                AdCache.setCurrent(taskInfo);

                starter.permissionCallback.manager.taskLauncher.launch(starter.permissionCallback.activity, data);

            }
        }
    }

    @Override
    public void onFailure(String str) {
        ToastUtils2.showToast(starter.permissionCallback.activity, str);
    }

    @Override
    public void onFailure() {
        ToastUtils2.showToast(starter.permissionCallback.activity, "任务暂时被抢完了，稍后再试试吧");
    }
}
