/** Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which Maven Central does not serve: only the members this app calls. */
package com.kongzue.dialog.v3;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

/** A progress message (android.R.id.message); at most one is shown, closed by {@link #dismiss()}. */
public class WaitDialog extends BaseDialog {
    private static WaitDialog shown;

    public static WaitDialog show(AppCompatActivity activity, String message) {
        dismiss();
        WaitDialog dialog = new WaitDialog();
        dialog.dialog = ProgressDialog.show(activity, null, message);
        shown = dialog;
        return dialog;
    }

    /** Dismisses the shown one; may be called from any thread. */
    public static void dismiss() {
        WaitDialog dialog = shown;
        shown = null;
        if (dialog != null) dialog.doDismiss();
    }
}
