/*
 * Shows a dialog with a market button, a close button, an optional app logo and a rank line. It
 * also shows a prompt that appears only while FloatWindowManager reports the floating-window
 * permission missing. Views and click handlers are created once, when the Activity is usable.
 * show() fills in the rank and logo each time it displays the dialog, after an 800 ms class-wide
 * debounce. refreshPermissionView() checks the permission again so the prompt can be hidden once
 * it is granted, and dismiss() cancels the dialog.
 */
package com.drabevia.sdk.mdsdk.market;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.R;
import com.drabevia.sdk.mdsdk.utils.BitmapUtils;
import com.drabevia.sdk.mdsdk.rom.FloatWindowManager;

public class MarketDialog {
    private static long lastClickTime;

    Dialog dialog;
    private View contentView;

    private Button marketButton;
    private TextView rankView;
    private TextView windowView;
    private ImageView logoView;
    private ImageView closeView;

    Activity activity;
    MarketDialogListener listener;

    public MarketDialog(Activity activity, MarketDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        initDialog();
    }

    private void initDialog() {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);
            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_market_dialog_ll, null);
            logoView = contentView.findViewById(R.id.iv_logo);
            closeView = contentView.findViewById(R.id.iv_close);
            rankView = contentView.findViewById(R.id.tv_rank);
            windowView = contentView.findViewById(R.id.tv_window);
            marketButton = contentView.findViewById(R.id.iv_market);
            marketButton.setOnClickListener(new MarketDialogMarketClickListener(this));
            // The permission prompt is wired only when needed. With permission already granted, it
            // stays hidden and has no click handler.
            if (!FloatWindowManager.getInstance().checkPermission(activity)) {
                windowView.setVisibility(View.VISIBLE);
                windowView.setOnClickListener(new MarketDialogWindowClickListener(this));
            } else {
                windowView.setVisibility(View.GONE);
            }
            closeView.setOnClickListener(new MarketDialogCloseClickListener(this));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
            dialog.setContentView(contentView);
        }
    }

    public void show(String rank, String logo) {
        if (isFastClick()) {
            return;
        }

        // Retries the build in case the Activity was unusable at construction; if it still is,
        // nothing is shown.
        if (dialog == null) {
            initDialog();
            if (dialog == null) {
                return;
            }
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        // The text is set after dialog.show(), so an empty rank keeps whatever the previous call
        // or the layout put there. For example, rank "5" displays the rank sentence with 5
        // inserted.
        if (!TextUtils.isEmpty(rank)) {
            rankView.setText("应用排名大概在第" + rank + "名");
        }

        if (!TextUtils.isEmpty(logo)) {
            BitmapUtils.loadImage(logo, logoView);
            logoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setVisibility(View.GONE);
        }

    }

    /**
     * Uses a different click handler than initDialog does and needs the views already built. A
     * granted permission hides the prompt again.
     */
    public void refreshPermissionView() {
        if (!FloatWindowManager.getInstance().checkPermission(activity)) {
            windowView.setVisibility(View.VISIBLE);
            windowView.setOnClickListener(new MarketDialogRefreshWindowClickListener(this));
        } else {
            windowView.setVisibility(View.GONE);
        }
    }

    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void dismiss() {
        if (dialog != null) {
            // cancel() rather than dismiss() also fires any cancel listener attached to the
            // Dialog.
            dialog.cancel();
        }
    }


    public interface MarketDialogListener {
        public void onConfirm();
    }

}
