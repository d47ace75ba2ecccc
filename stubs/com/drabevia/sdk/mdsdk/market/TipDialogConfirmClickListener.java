package com.drabevia.sdk.mdsdk.market;

import android.view.View;

/**
 * Stand-in for the offer-wall SDK's market.TipDialogConfirmClickListener (com.drabevia.sdk.mdsdk), which is not in
 * the tree: the confirm button tells the listener, then closes the dialog.
 */
class TipDialogConfirmClickListener implements View.OnClickListener {
    private final TipDialog dialog;

    TipDialogConfirmClickListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) dialog.listener.onConfirm();
        dialog.dialog.dismiss();
    }
}
