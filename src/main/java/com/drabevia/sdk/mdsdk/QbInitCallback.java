/*
 * Receives QbSdk pre-init events for AdManager and only logs them, including the isX5 flag from
 * view initialisation.
 */
package com.drabevia.sdk.mdsdk;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

class QbInitCallback implements QbSdk.PreInitCallback {

    final AdManager manager;

    QbInitCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCoreInitFinished() {
        Log.d("hyw", " onCoreInitFinished ");
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        Log.d("hyw", " onViewInitFinished is " + isX5);
    }
}
