/*
 * Forwards title-bar back clicks to the activity's onBackPressed, so the button follows the same
 * reload and web-history rules.
 */
package com.drabevia.sdk.mdsdk;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AsoWebViewActivity activity;

    BackClickListener(AsoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
