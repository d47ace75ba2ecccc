/*
 * Builds a message dialog once from a layout inflated against the given Activity, and presents it
 * as a task-completion notice through showReward(). Construction fills in the title and
 * description, then attaches a cancel listener and button handlers that each receive this object.
 * With no listener, only the confirm button remains, with fixed text. showReward() rewrites the
 * description and hides the icon on every call, and an 800 ms class-wide window debounces it.
 */
package com.drabevia.sdk.mdsdk.market;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.R;

public class TipDialog {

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
    TipDialogListener listener;

    public TipDialog(Activity activity, String title, String describe, TipDialogListener listener) {
        this.activity = activity;
        this.title = title;
        this.describe = describe;
        this.listener = listener;
        initDialog();
    }

    private void initDialog() {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);

            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_tip_dialog_ll, null);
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


            // Catches cancellation that does not go through the buttons, such as the back key or a
            // cancel() call.
            dialog.setOnCancelListener(new TipDialogCancelListener(this));

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
            dialog.setContentView(contentView);
            if (listener == null) {
                setDownloadText("知道啦");
                setCancelText(null);
            }
            cancelView.setOnClickListener(new TipDialogCancelClickListener(this));
            downloadView.setOnClickListener(new TipDialogConfirmClickListener(this));
        }
    }


    public void showReward(String rewardCountStr) {
        if (isFastClick()) {
            return;
        }

        // Retries for an Activity that was unusable at construction; if it still is, showReward
        // returns without effect.
        if (dialog == null) {
            initDialog();
            if (dialog == null) {
                return;
            }
        }
        iconView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(rewardCountStr)) {
            // For example, "10" builds the HTML sentence with 10 inside a red font tag, which
            // Html.fromHtml renders as red text. Either way, the constructor's description is
            // overwritten.
            String des ="任务已完成,已获得<font color='red'>" + rewardCountStr + "</font>奖励";

            describeView.setText(Html.fromHtml(des));
        } else {
            describeView.setText("任务已完成，奖励将在稍后发放");
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Because the field is static, a TipDialog shown within 800 ms of another instance's accepted
     * call is also suppressed. Rejected calls leave lastClickTime unchanged.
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
     * Null hides the cancel button; any text makes it visible again.
     */
    public void setCancelText(String text) {
        if (text != null) {
            cancelView.setText(text);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
    }


    public interface TipDialogListener {
        public void onConfirm();

        public void onCancel();
    }

}
