package com.drabevia.sdk.mdsdk.market;

import android.view.View;

/**
 * Stand-in for the offer-wall SDK's market.TipDialogCancelClickListener (com.drabevia.sdk.mdsdk), which is not in
 * the tree: the cancel button cancels the dialog (TipDialogCancelListener then tells the listener).
 */
class TipDialogCancelClickListener implements View.OnClickListener {
    private final TipDialog dialog;

    TipDialogCancelClickListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.cancel();
    }
}
