/*
 * Shows the "设置好了" ("set up") tip through the manager's permission helper; UsageAccessCallback
 * posts it 1.2 s after opening settings.
 */
package com.drabevia.sdk.mdsdk;

class DelayedTipRunnable implements Runnable {

    final UsageAccessCallback owner;

    DelayedTipRunnable(UsageAccessCallback activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        owner.manager.permissionHelper.showTip( "设置好了");
    }
}
