/*
 * Install action that refreshes the reporter, then shows the install dialog when the market app is
 * absent or otherwise asks AdManager to install. The install result comes back through
 * TaskCallback.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.ActivityUtils;

class MarketInstallCallback implements CallbackHolder.ActionCallback {

    final MarketDetailHolder owner;

    MarketInstallCallback(MarketDetailHolder marketDetailHolder) {
        this.owner = marketDetailHolder;
    }

    @Override
    public void onAction() {
        owner.activity.reporter.refresh();
        if (!ActivityUtils.isAppInstalled(owner.activity, owner.activity.appInfo.getMarketPackage())) {
            owner.activity.installDialog.show();
        } else {
            AdManager.getInstance(owner.activity).install(owner.activity, new TaskCallback(this),owner.activity.appInfo);
        }
        // A type "2" InstallTask is queued on both branches.
        AsyncTaskRunner.execute(new InstallTask(owner.activity, owner.activity.appInfo.getId(), "2", owner.activity.appInfo.getPackage_name()));
    }
}
