package com.drabevia.sdk.mdsdk.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drabevia.sdk.mdsdk.AsyncTaskRunner;
import com.drabevia.sdk.mdsdk.InstallTask;

/**
 * Stand-in for the offer-wall SDK's common.TrackingHelper (com.drabevia.sdk.mdsdk), which is not in the tree: the
 * game page's address (extra URL) and its link parameters; its events go to the service as InstallTask reports.
 */
public class TrackingHelper {
    private final Activity activity;

    public TrackingHelper(Activity activity) {
        this.activity = activity;
    }

    public String buildUrl(Intent intent) {
        return intent.getStringExtra("URL");
    }

    /** A parameter of a page link, "" when absent. */
    public String getParam(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        return value == null ? "" : value;
    }

    public void track(String event, String packageName, String adId, String extra) {
        AsyncTaskRunner.execute(new InstallTask(activity, adId, event, extra, packageName));
    }

    public void reportStatus(String adId, int status) {
        AsyncTaskRunner.execute(new InstallTask(activity, adId, String.valueOf(status), ""));
    }
}
