package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.drabevia.sdk.mdsdk.util.ToastUtils2;

/**
 * Stand-in for the offer-wall SDK's usage-access helper (AdManager.permissionHelper, PermissionActivity.tipHelper;
 * its class is not in the tree): after the settings screen opens, runs the waiting callback once the user has left
 * and is back in one of the app's screens (other than the tip).
 */
class PermissionHelper implements Application.ActivityLifecycleCallbacks {
    private final Application app;
    private CallbackHolder.ActionCallback pending;
    private boolean left;

    PermissionHelper(Context context) {
        app = (Application) context.getApplicationContext();
    }

    void check(CallbackHolder.ActionCallback callback) {
        pending = callback;
        left = false;
        app.unregisterActivityLifecycleCallbacks(this);
        app.registerActivityLifecycleCallbacks(this);
    }

    void request(CallbackHolder.ActionCallback callback) {
        check(callback);
    }

    void confirm() {
        pending = null;
        app.unregisterActivityLifecycleCallbacks(this);
    }

    void finish() {
        confirm();
    }

    void showTip(String tip) {
        ToastUtils2.show(app, tip);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (pending == null || !left || activity instanceof TipActivity) return;
        CallbackHolder.ActionCallback callback = pending;
        confirm();
        callback.onAction();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        left = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
