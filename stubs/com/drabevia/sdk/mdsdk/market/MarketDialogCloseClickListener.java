package com.drabevia.sdk.mdsdk.market;

import android.view.View;

/**
 * Stand-in for the offer-wall SDK's market.MarketDialogCloseClickListener (com.drabevia.sdk.mdsdk), which is not in
 * the tree: the close icon closes the dialog.
 */
class MarketDialogCloseClickListener implements View.OnClickListener {
    private final MarketDialog dialog;

    MarketDialogCloseClickListener(MarketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
