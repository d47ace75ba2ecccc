/*
 * Click handler on the detail screen that picks one of three cases: the target app is installed,
 * the market app is missing, or the market app is present.
 */
package com.drabevia.sdk.mdsdk;

import android.view.View;

import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.ToastUtils2;

class MarketDetailClickListener implements View.OnClickListener {

    final MarketDetailActivity activity;

    MarketDetailClickListener(MarketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An installed target counts only when appInfo reports installed == 1; then a type "4"
        // InstallTask is queued, the keyword is reported and launchedDirectly becomes true.
        if (ActivityUtils.isAppInstalled(activity, activity.appInfo.getPackage_name())) {
            if (activity.appInfo.getInstalled() == 1) {
                activity.launchedDirectly = true;
                AsyncTaskRunner.execute(new InstallTask(activity, activity.appInfo.getId(), "4", activity.appInfo.getPackage_name()));
                //上报体验点击
                activity.report("keyword", activity.keyword);
                activity.reporter.report(activity.appInfo.getRank() + "", activity.isPreview);
            } else {
                // Here the target is installed but appInfo does not report 1, so the user is told
                // to uninstall and reinstall from the market, and nothing is queued or reported.
                ToastUtils2.show(activity, "系统检测到已经安装了该应用，建议卸载后到应用市场重新安装");
            }
        } else if (!ActivityUtils.isAppInstalled(activity, activity.appInfo.getMarketPackage())) {
            // When the market app is missing, showMarketTip chooses a toast over the install
            // dialog.
            if (activity.showMarketTip) {
                ToastUtils2.show(activity, "应用市场没有安装好哟");
            } else {
                activity.installDialog.show();
            }
        } else {
            // With the market present and the target not installed, this queues the same task and
            // sends the same reports, but launchedDirectly is false.
            AsyncTaskRunner.execute(new InstallTask(activity, activity.appInfo.getId(), "4", activity.appInfo.getPackage_name()));
            activity.report("keyword", activity.keyword);
            activity.launchedDirectly = false;
            activity.reporter.report(activity.appInfo.getRank() + "", activity.isPreview);
        }

    }
}
