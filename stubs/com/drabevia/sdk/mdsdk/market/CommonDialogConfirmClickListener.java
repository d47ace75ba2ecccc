package com.drabevia.sdk.mdsdk.market;

import android.view.View;

/**
 * Stand-in for the offer-wall SDK's market.CommonDialogConfirmClickListener (com.drabevia.sdk.mdsdk), which is not
 * in the tree: the confirm button tells the listener, then closes the dialog.
 */
class CommonDialogConfirmClickListener implements View.OnClickListener {
    private final CommonDialog dialog;

    CommonDialogConfirmClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) dialog.listener.onConfirm();
        dialog.dialog.dismiss();
    }
}
