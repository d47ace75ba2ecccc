package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.common.AdCache;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.DeviceInfo;
import com.drabevia.sdk.mdsdk.util.ToastUtils2;

class PermissionResultCallback implements CallbackHolder.ActionCallback {

    final UsageAccessCallback owner;

    PermissionResultCallback(UsageAccessCallback owner) {
        this.owner = owner;
    }

    /**
     * With access granted, a "market" TaskInfo with progress 0 is cached before the ad load, with
     * the device id as its packageName. confirm() is reached on both paths.
     */
    @Override
    public void onAction() {
        boolean hasAccess = ActivityUtils.hasUsageAccess(owner.activity);
        if (!hasAccess) {
            ToastUtils2.show(owner.activity, "还没有设置好哦");
        } else {
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setPackageName(DeviceInfo.getDeviceId(owner.activity));
            taskInfo.setFrom("market");
            taskInfo.setProgress(0);
            AdCache.save(taskInfo);
            owner.manager.adLoader.load(owner.activity, owner.adData, owner.callback);
        }
        owner.manager.permissionHelper.confirm();
    }
}
