/** Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which Maven Central does not serve: only the members this app calls. */
package com.kongzue.dialog.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/** Holds the shown android.app.Dialog. */
public abstract class BaseDialog {
    protected Dialog dialog;
    private boolean cancelable = true;

    public boolean isCancelable() {
        return cancelable;
    }

    /** false: Back and outside touches no longer close the dialog. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
    }

    public void doDismiss() {
        dialog.dismiss();
    }

    /**
     * Shows an AlertDialog. OK (android.R.id.button1) calls {@link #onOk} and dismisses unless it
     * returns true; Cancel (android.R.id.button2, only if cancel is not null) dismisses.
     */
    protected void showAlert(Context context, CharSequence title, CharSequence message,
                             CharSequence ok, CharSequence cancel, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setView(view)
                .setPositiveButton(ok != null ? ok : context.getText(android.R.string.ok), null);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (cancel != null) builder.setNegativeButton(cancel, null);
        final AlertDialog alert = builder.show();
        dialog = alert;
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!onOk(v)) alert.dismiss();
        });
    }

    /** The OK button's action; true keeps the dialog open. */
    protected boolean onOk(View v) {
        return false;
    }
}
