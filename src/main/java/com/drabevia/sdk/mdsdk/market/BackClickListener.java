/*
 * Handles the title bar's back click by finishing the screen that owns the bar.
 */
package com.drabevia.sdk.mdsdk.market;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MdTitleBar titleBar;
    final Context context;

    BackClickListener(MdTitleBar titleBar, Context context) {
        this.titleBar = titleBar;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // With any non-Activity context the click does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
