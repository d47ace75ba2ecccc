/*
 * Sends a click on the screenshot page's back view to the activity's onBackPressed, the same path
 * as the system back key.
 */
package com.drabevia.sdk.mdsdk;

import android.view.View;

class ScreenShotBackClickListener implements View.OnClickListener {

    final ScreenShotWebViewActivity activity;

    ScreenShotBackClickListener(ScreenShotWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
