/*
 * Asks the MdidSdkHelper device-identifier SDK for the OAID and forwards it to an AppIdsUpdater.
 * getDeviceIds starts the SDK with this object as its listener and logs the returned code. The SDK
 * then calls OnSupport, which hands the OAID to the listener.
 */
package com.hh.beikemm.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater _listener) {
        this._listener = _listener;
    }

    public void getDeviceIds(Context cxt) {
        long timeStart = System.currentTimeMillis();
        int errorCode = CallFromReflect(cxt);

        long timeGetIds = System.currentTimeMillis();
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errorCode));
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean b, IdSupplier supplier) {

        // A null supplier means no identifiers arrived, so the listener is not called.
        if (supplier == null) {
            return;
        }

        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();
        String result = "support: " + (b ? "true" : "false") + "\n" +
                "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n";
        if (this._listener != null) {
            // Only the OAID is passed on, and it is passed even when the support flag is false.
            this._listener.onOAIdAvalid(oaid);
        }
    }

    private int DirectCall(Context cxt) {
        return 0;
    }

    public interface AppIdsUpdater {
        void onOAIdAvalid(@NonNull String value);
    }
}
