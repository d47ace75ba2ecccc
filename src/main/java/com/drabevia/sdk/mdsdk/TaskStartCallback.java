/*
 * Continues a task start after the usage-access prompt. It checks access again and ends the
 * permission helper either way. On Android M and later, it then requests the storage permissions
 * one at a time, stopping if either is missing. For permissionType 1, it builds the current
 * TaskInfo from adDataMap using the sign-in fields and launches the task. For any other type, it
 * calls requestTask with a TaskDetailCallback that fills the TaskInfo from the reply. The static
 * currentFrom and currentPackageName are set before either path.
 */
package com.drabevia.sdk.mdsdk;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mdsdk.common.AdCache;
import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.utils.ActivityUtils;
import com.drabevia.sdk.mdsdk.utils.ToastUtils2;

import java.util.ArrayList;

class TaskStartCallback implements CallbackHolder.ActionCallback {
    final TaskPermissionCallback permissionCallback;

    TaskStartCallback(TaskPermissionCallback outer) {
        this.permissionCallback = outer;
    }

    @Override
    public void onAction() {
        // Access is still missing: show a toast and stop. Nothing here retries.
        if (!ActivityUtils.isUsageAccessEnabled(this.permissionCallback.activity)) {
            ToastUtils2.showToast(this.permissionCallback.activity, "还没有设置好哦");
            this.permissionCallback.manager.permissionHelper.finish();
            return;
        }
        this.permissionCallback.manager.permissionHelper.finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Write is checked before read, and each request returns without starting the task.
            // Nothing in this method resumes after the grant. Request code 1 is used for both.
            if (ContextCompat.checkSelfPermission(this.permissionCallback.manager.appContext, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this.permissionCallback.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return;
            } else if (ContextCompat.checkSelfPermission(this.permissionCallback.manager.appContext, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this.permissionCallback.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                return;
            }
        }
        TaskInfo taskInfo = new TaskInfo();
        final String taskId = this.permissionCallback.adData.getId();
        AdManager.currentFrom = this.permissionCallback.adData.getFrom();
        AdManager.currentPackageName = this.permissionCallback.adData.getPackage_name();
        // Type 1 is built locally from the sign-in fields. Every other type goes to the server
        // request at the end.
        if (this.permissionCallback.permissionType == 1) {
            if (this.permissionCallback.manager.adDataMap != null) {
                // data is used without a null check, so taskId must be in the map.
                AdData data = this.permissionCallback.manager.adDataMap.get(taskId);
                taskInfo.setPackageName(data.getPackage_name());
                taskInfo.setTaskId(data.getId());
                int duration = data.getDuration();
                // Falls back to the sign duration but, unlike the two result callbacks, is not
                // clamped to 0. For example, duration 0 and sign duration 60 give 60.
                if (duration < 1) {
                    duration = data.getSign_duration();
                }
                taskInfo.setDuration(duration);
                taskInfo.setSign(true);
                String dialog_desc = this.permissionCallback.adData.getDescription();
                if (TextUtils.isEmpty(dialog_desc)) {
                    dialog_desc = this.permissionCallback.adData.getSign_description();
                }
                String tips = "当前体验的任务为：[" + this.permissionCallback.adData.getName() + "]\n" + dialog_desc;
                taskInfo.setTips(tips);
                taskInfo.setFrom(data.getFrom());
                // The required list comes from sign_activities here, not from activities.
                if (!TextUtils.isEmpty(data.getSign_activities())) {
                    String[] acts = data.getSign_activities().split(",");
                    ArrayList<String> actsTags = new ArrayList<>();
                    for (int i = 0; i < acts.length; i++) {
                        actsTags.add(acts[i]);
                    }
                    taskInfo.setActivities(actsTags);
                }
                // Progress records the type, and AppMonitorTask passes it into its InstallTask
                // reports.
                taskInfo.setProgress(this.permissionCallback.permissionType);
                AdCache.setCurrent(taskInfo);
                this.permissionCallback.manager.taskLauncher.launch(this.permissionCallback.activity, data);
                return;
            }
            // With no map, nothing launches and no request is sent.
            return;
        }
        // The empty TaskInfo is filled later by TaskDetailCallback, once the request succeeds.
        this.permissionCallback.manager.requestTask(this.permissionCallback.activity, new TaskDetailCallback(this, taskId, taskInfo), taskId, this.permissionCallback.adData.getPackage_name(), this.permissionCallback.adData.getFrom());
    }
}
