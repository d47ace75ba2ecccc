package com.drabevia.sdk.mdsdk.market;

import android.view.View;

import com.drabevia.sdk.mdsdk.rom.FloatWindowManager;

/**
 * Stand-in for the offer-wall SDK's market.MarketDialogRefreshWindowClickListener (com.drabevia.sdk.mdsdk), which
 * is not in the tree: the float-window hint (after a recheck) opens the overlay permission settings.
 */
class MarketDialogRefreshWindowClickListener implements View.OnClickListener {
    private final MarketDialog dialog;

    MarketDialogRefreshWindowClickListener(MarketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FloatWindowManager.commonROMPermissionApplyInternal(dialog.activity);
    }
}
