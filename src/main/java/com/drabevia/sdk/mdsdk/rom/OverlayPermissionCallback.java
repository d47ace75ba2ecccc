/*
 * Handles the result of an overlay permission request from FloatWindowManager. On success it calls
 * the manager's static apply routine with the stored context and logs any exception that routine
 * throws; on refusal it only writes a debug log.
 */
package com.drabevia.sdk.mdsdk.rom;

import android.content.Context;
import android.util.Log;

import com.drabevia.sdk.mdsdk.util.Logger;

class OverlayPermissionCallback implements FloatWindowManager.PermissionListener {

    final FloatWindowManager manager;
    final Context context;

    OverlayPermissionCallback(FloatWindowManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onResult(boolean successed) {
        if (successed) {
            try {
                FloatWindowManager.commonROMPermissionApplyInternal(this.context);
            } catch (Exception e) {
                Logger.e("FloatWindowManager", Log.getStackTraceString(e));
            }
        } else {
            Logger.d("FloatWindowManager", "user manually refuse OVERLAY_PERMISSION");
        }

    }
}
