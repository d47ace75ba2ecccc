package com.drabevia.sdk.mdsdk.market;

import android.view.View;

import com.drabevia.sdk.mdsdk.rom.FloatWindowManager;

/**
 * Stand-in for the offer-wall SDK's market.MarketDialogWindowClickListener (com.drabevia.sdk.mdsdk), which is not
 * in the tree: the float-window hint opens the overlay permission settings.
 */
class MarketDialogWindowClickListener implements View.OnClickListener {
    private final MarketDialog dialog;

    MarketDialogWindowClickListener(MarketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FloatWindowManager.commonROMPermissionApplyInternal(dialog.activity);
    }
}
