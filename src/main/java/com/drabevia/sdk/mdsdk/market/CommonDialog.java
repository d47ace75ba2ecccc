/*
 * Builds a two-button message dialog once, from a layout inflated against the given Activity, and
 * shows it on request. The constructor fills in the title and description, and it wires both
 * buttons to click handlers that receive this object. show() retries the build if the first one
 * was skipped, and it ignores calls that come within 800 ms of the last accepted one. When no
 * listener is given, only a confirm button with fixed text remains.
 */
package com.drabevia.sdk.mdsdk.market;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.R;

public class CommonDialog {
    private static long lastClickTime;

    private String title;
    private String describe;
    Dialog dialog;
    private View contentView;

    private ImageView iconView;

    private TextView titleView;
    private TextView describeView;
    private TextView downloadView;
    private TextView cancelView;

    private Activity activity;
    CommonDialogListener listener;

    public CommonDialog(Activity activity, String title, String describe, CommonDialogListener listener) {
        this.activity = activity;
        this.title = title;
        this.describe = describe;
        this.listener = listener;
        initDialog();
    }

    private void initDialog() {

        // A missing or finishing Activity leaves the dialog and every view null. show() retries
        // later, and the text setters need the views built here.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);
            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_common_dialog, null);
            titleView = contentView.findViewById(R.id.tv_title);
            describeView = contentView.findViewById(R.id.tv_describe);
            downloadView = contentView.findViewById(R.id.tv_download);
            cancelView = contentView.findViewById(R.id.tv_cancel);

            iconView = contentView.findViewById(R.id.mdtec_iv_icon);

            if (title != null) {
                titleView.setText(title);
            }

            if (describe != null) {
                describeView.setText(describe);
            }

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
            dialog.setContentView(contentView);
            // Without a listener there is nothing to report a choice to, so the cancel button is
            // hidden and confirm gets fixed text.
            if (listener == null) {
                setDownloadText("知道啦");
                setCancelText(null);
            }
            cancelView.setOnClickListener(new CommonDialogCancelClickListener(this));
            downloadView.setOnClickListener(new CommonDialogConfirmClickListener(this));
        }
    }

    public void show() {
        if (isFastClick()) {
            return;
        }

        if (dialog == null) {
            initDialog();
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Class-wide debounce shared by every CommonDialog. For example, calls at 1000 ms and 1500 ms
     * give false, then true (500 < 800). A call at 1800 ms gives false again, because rejected
     * calls do not move lastClickTime.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    public void setDownloadText(String text) {
        if (text != null) {
            downloadView.setText(text);
        }
    }

    /**
     * Null hides the cancel button entirely instead of clearing its text.
     */
    public void setCancelText(String text) {
        if (text != null) {
            cancelView.setText(text);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
    }

    public interface CommonDialogListener {
        public void onConfirm();

        public void onCancel();
    }

}
