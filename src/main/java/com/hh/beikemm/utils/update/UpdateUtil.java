/*
 * Shows a non-cancelable update dialog built from an UpdateInfo, and its positive button opens the
 * download URL with an ACTION_VIEW intent. A forced dialog has no negative button, and
 * setCancelable(false) stops back presses and outside taps, so it stays up.
 */
package com.hh.beikemm.utils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 版本更新提示: "立即更新" opens the download URL. A forced update can't be put off and its dialog
 * stays; otherwise "以后再说" closes the dialog and calls the cancel listener.
 */
public class UpdateUtil {

    private final Activity activity;
    private OnCancelListener onCancelListener;

    public UpdateUtil(Activity activity, String packageName) {
        this.activity = activity;
    }

    public UpdateUtil showNormalUpdateDialog(UpdateInfo info, boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(info.getInfo())
                .setCancelable(false)
                .setPositiveButton("立即更新", null);
        if (!force) {
            // AlertDialog dismisses the dialog after this runs; the listener field is read at the
            // tap, so it may be set after the dialog is shown.
            builder.setNegativeButton("以后再说", (dialog, which) -> {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            });
        }
        AlertDialog dialog = builder.show();
        // Replaced after show(), since the button exists only then; a listener set on the button
        // itself keeps AlertDialog from closing the dialog on this tap, so only a non-forced
        // dialog closes here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
            if (!force) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
