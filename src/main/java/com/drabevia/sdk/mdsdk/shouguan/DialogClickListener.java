/*
 * Handles the reward dialog's confirm button: it notifies the dialog's listener when one is set,
 * then cancels the dialog.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final RewardDialog owner;

    DialogClickListener(RewardDialog rewardDialog) {
        owner = rewardDialog;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onConfirm();
        }
        owner.dialog.cancel();
    }
}
