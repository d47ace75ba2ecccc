package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.common.AdCache;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.ToastUtils2;

class UsageResultCallback implements CallbackHolder.ActionCallback {

    final PermissionFlowCallback owner;

    UsageResultCallback(PermissionFlowCallback permissionFlowCallback) {
        this.owner = permissionFlowCallback;
    }

    /**
     * next runs before the "market" TaskInfo is cached, with the owner's packageName as its own.
     * confirm() is reached on both paths.
     */
    @Override
    public void onAction() {
        boolean hasAccess = ActivityUtils.hasUsageAccess(owner.activity);
        if (hasAccess) {
            owner.next.onAction();

            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setPackageName(owner.packageName);
            taskInfo.setFrom("market");
            taskInfo.setProgress(0);
            AdCache.save(taskInfo);
        } else {
            ToastUtils2.show(owner.activity, "还没有设置好哦");
        }
        owner.manager.permissionHelper.confirm();
    }
}
