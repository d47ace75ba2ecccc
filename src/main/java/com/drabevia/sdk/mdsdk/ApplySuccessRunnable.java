/*
 * Runs on the UI thread after a successful install request and puts the detail screen into its
 * applied state, reaching the activity through TaskCallback, MarketInstallCallback and
 * MarketDetailHolder.
 */
package com.drabevia.sdk.mdsdk;

import android.view.View;
import android.widget.Toast;

class ApplySuccessRunnable implements Runnable {

    final TaskCallback owner;

    ApplySuccessRunnable(TaskCallback taskCallback) {
        this.owner = taskCallback;
    }

    @Override
    public void run() {
        owner.owner.owner.activity.timeout = owner.owner.owner.activity.appInfo.getTimeout();
        owner.owner.owner.activity.updateButtons();
        // Apply is turned off and open turned on, so the request is not resent from here while the
        // app can now be opened.
        owner.owner.owner.activity.applyButton.setEnabled(false);
        // Status and state both become 1, which keeps appInfo and the activity in step.
        owner.owner.owner.activity.appInfo.setStatus(1);
        owner.owner.owner.activity.state = 1;
        owner.owner.owner.activity.statusView.setVisibility(View.VISIBLE);
        owner.owner.owner.activity.openButton.setEnabled(true);
        Toast.makeText(owner.owner.owner.activity, "任务申请成功", Toast.LENGTH_SHORT).show();
    }
}
