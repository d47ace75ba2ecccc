/*
 * Opens the app named by the activity's openPackage when that app is installed; otherwise the
 * click does nothing.
 */
package com.drabevia.sdk.mdsdk;

import android.view.View;

import com.drabevia.sdk.mdsdk.util.ActivityUtils;

class OpenAppClickListener implements View.OnClickListener {

    final MarketDetailActivity activity;

    OpenAppClickListener(MarketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityUtils.isAppInstalled(activity, activity.openPackage)) {
            ActivityUtils.openApp(activity, activity.openPackage);
        }
    }
}
