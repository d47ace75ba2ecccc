package com.drabevia.sdk.mdsdk.market;

import android.view.View;

/**
 * Stand-in for the offer-wall SDK's market.CommonDialogCancelClickListener (com.drabevia.sdk.mdsdk), which is not
 * in the tree: the cancel button tells the listener, then closes the dialog.
 */
class CommonDialogCancelClickListener implements View.OnClickListener {
    private final CommonDialog dialog;

    CommonDialogCancelClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) dialog.listener.onCancel();
        dialog.dialog.dismiss();
    }
}
