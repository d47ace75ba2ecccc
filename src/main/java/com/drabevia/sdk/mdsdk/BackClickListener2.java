package com.drabevia.sdk.mdsdk;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    final ScreenShotWebViewActivity activity;

    BackClickListener2(ScreenShotWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Routes the on-screen back button through onBackPressed, so it acts like the hardware key.
     */
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
