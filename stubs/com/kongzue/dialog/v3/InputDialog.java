/** Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which Maven Central does not serve: only the members this app calls. */
package com.kongzue.dialog.v3;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/** A message with a text field (android.R.id.edit), OK (android.R.id.button1) and Cancel (button2). */
public class InputDialog extends BaseDialog {
    private EditText input;
    private OnInputDialogButtonClickListener okListener;

    public static InputDialog show(AppCompatActivity activity, CharSequence title, CharSequence message,
                                   CharSequence okButton, CharSequence cancelButton) {
        InputDialog dialog = new InputDialog();
        dialog.input = new EditText(activity);
        dialog.input.setId(android.R.id.edit);
        dialog.showAlert(activity, title, message, okButton, cancelButton, dialog.input);
        return dialog;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    @Override
    protected boolean onOk(View v) {
        return okListener != null && okListener.onClick(this, v, input.getText().toString());
    }
}
