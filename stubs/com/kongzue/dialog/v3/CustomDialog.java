/** Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which Maven Central does not serve: only the members this app calls. */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

/** A dialog showing an inflated layout, which the caller binds in {@link OnBindView#onBind}. */
public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog();
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        customDialog.dialog = new Dialog(activity);
        customDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.dialog.setContentView(view);
        if (onBindView != null) onBindView.onBind(customDialog, view);
        customDialog.dialog.show();
        return customDialog;
    }

    /** true: the dialog window fills the screen. */
    public CustomDialog setFullScreen(boolean fullScreen) {
        if (fullScreen) dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return this;
    }
}
