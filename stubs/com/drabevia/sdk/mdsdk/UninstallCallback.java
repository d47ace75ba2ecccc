package com.drabevia.sdk.mdsdk;

import android.content.Intent;
import android.net.Uri;

import com.drabevia.sdk.mdsdk.market.CommonDialog;

/**
 * Stand-in for the offer-wall SDK's UninstallCallback (com.drabevia.sdk.mdsdk), which is not in the tree: confirming
 * the uninstall dialog asks the system to uninstall the old game.
 */
class UninstallCallback implements CommonDialog.CommonDialogListener {
    private final CplWebViewActivity activity;

    UninstallCallback(CplWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.packageName)));
    }

    @Override
    public void onCancel() {
    }
}
