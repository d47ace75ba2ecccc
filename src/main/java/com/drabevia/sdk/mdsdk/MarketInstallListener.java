/*
 * Confirm handler for the install dialog on the detail screen.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.market.CommonDialog;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.ToastUtils2;

/**
 * 点击安装按钮逻辑
 */
class MarketInstallListener implements CommonDialog.CommonDialogListener {

    final MarketDetailActivity activity;

    MarketInstallListener(MarketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Blocks the install only when the target is present but appInfo reports installed == 0;
        // every other case goes to AdManager.install with a ResultCallback.
        if (ActivityUtils.isAppInstalled(activity, activity.appInfo.getPackage_name()) && activity.appInfo.getInstalled() == 0) {
            ToastUtils2.show(activity, "系统检测到已经安装了该应用，建议卸载后到应用市场重新安装");
        } else {
            AdManager.getInstance(activity).install(activity, new ResultCallback(this),activity.appInfo);
        }
        // This check runs after the install branch, so a missing market app shows the dialog again
        // on either path.
        if (!ActivityUtils.isAppInstalled(activity, activity.appInfo.getMarketPackage())) {
            activity.installDialog.show();
        }
        // A type "2" InstallTask is queued in every case.
        AsyncTaskRunner.execute(new InstallTask(activity, activity.appInfo.getId(), "2",activity.appInfo.getPackage_name()));
    }

    @Override
    public void onCancel() {

    }
}
