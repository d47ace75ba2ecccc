/** Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which Maven Central does not serve: only the members this app calls. */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** OK button of a MessageDialog: return true to keep the dialog open. */
public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
