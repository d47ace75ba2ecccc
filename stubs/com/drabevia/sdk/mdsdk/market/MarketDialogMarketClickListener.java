package com.drabevia.sdk.mdsdk.market;

import android.view.View;

/**
 * Stand-in for the offer-wall SDK's market.MarketDialogMarketClickListener (com.drabevia.sdk.mdsdk), which is not
 * in the tree: the market button tells the listener, then closes the dialog.
 */
class MarketDialogMarketClickListener implements View.OnClickListener {
    private final MarketDialog dialog;

    MarketDialogMarketClickListener(MarketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) dialog.listener.onConfirm();
        dialog.dismiss();
    }
}
