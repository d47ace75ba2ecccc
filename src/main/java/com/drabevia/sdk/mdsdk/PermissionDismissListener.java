/*
 * Finishes PermissionActivity whenever the dialog this listener is attached to is dismissed,
 * whatever the reason.
 */
package com.drabevia.sdk.mdsdk;

import android.content.DialogInterface;

class PermissionDismissListener implements DialogInterface.OnDismissListener {

    final PermissionActivity activity;

    PermissionDismissListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
