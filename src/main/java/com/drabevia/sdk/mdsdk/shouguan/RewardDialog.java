/*
 * Builds a reward dialog once from a layout and wires its confirm button to a listener that calls
 * back and then cancels the dialog.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.R;

public class RewardDialog {
    private Activity activity;

    /**
     * Package-visible so the click listener can cancel it; it stays null when the activity was
     * null or finishing at construction.
     */
    Dialog dialog;
    private View view;
    private TextView titleView, describeView, sureButton;
    /**
     * Called on confirm; when null, confirm only cancels the dialog.
     */
    ConfirmListener listener;

    public RewardDialog(Activity activity, ConfirmListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
        createDialog();
    }

    private void createDialog() {
        // A null or finishing activity leaves the dialog and every view field null.
        if (this.activity == null || activity.isFinishing()) {
            return;
        }
        // The null check stops a repeated call from building a second dialog.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);
            view = activity.getLayoutInflater().inflate(R.layout.task_reward_dialog, null);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            describeView = (TextView) view.findViewById(R.id.tv_describe);
            sureButton = (TextView) view.findViewById(R.id.tv_sure);
            sureButton.setText("确定");

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            sureButton.setOnClickListener(new DialogClickListener(this));
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
