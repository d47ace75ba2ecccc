package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the offer-wall SDK's PermissionActivity (com.drabevia.sdk.mdsdk), which is not in the tree: starts
 * the usage-access flow of PermissionActivityCallback for this app, and closes when access is there.
 */
public class PermissionActivity extends Activity {
    Context context;
    PermissionHelper tipHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        tipHelper = new PermissionHelper(this);
        new PermissionActivityCallback(this, getApplicationInfo().loadLabel(getPackageManager()).toString()).onAction();
    }
}
