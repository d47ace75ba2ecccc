/*
 * Does the same UI update as ApplySuccessRunnable, but reaches the activity through a
 * TaskSession's holder: it stores the app's timeout, refreshes the buttons, sets status and state
 * to 1, shows the status view, swaps which of apply and open is enabled and toasts "task applied".
 */
package com.drabevia.sdk.mdsdk;

import android.view.View;
import android.widget.Toast;

class DetailApplySuccessRunnable implements Runnable {

    final TaskSession owner;

    DetailApplySuccessRunnable(TaskSession taskSession) {
        this.owner = taskSession;
    }

    @Override
    public void run() {
        owner.holder.activity.timeout = owner.holder.activity.appInfo.getTimeout();
        owner.holder.activity.updateButtons();
        owner.holder.activity.applyButton.setEnabled(false);
        owner.holder.activity.appInfo.setStatus(1);
        owner.holder.activity.state = 1;
        owner.holder.activity.statusView.setVisibility(View.VISIBLE);
        owner.holder.activity.openButton.setEnabled(true);
        Toast.makeText(owner.holder.activity, "任务申请成功", Toast.LENGTH_SHORT).show();

    }
}
