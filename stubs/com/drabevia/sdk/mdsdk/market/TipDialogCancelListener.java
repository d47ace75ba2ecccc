package com.drabevia.sdk.mdsdk.market;

import android.content.DialogInterface;

/**
 * Stand-in for the offer-wall SDK's market.TipDialogCancelListener (com.drabevia.sdk.mdsdk), which is not in the
 * tree: a cancelled tip dialog tells its listener.
 */
class TipDialogCancelListener implements DialogInterface.OnCancelListener {
    private final TipDialog dialog;

    TipDialogCancelListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (dialog.listener != null) dialog.listener.onCancel();
    }
}
