package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * Stand-in for the MSA device-id SDK (com.bun), which Maven Central does not serve: only the members this app
 * calls. No device-id service is rebuilt: the device is reported as not supported, with empty ids.
 */
public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    /** Reports to {@code listener} at once; returns 0, the request having been answered. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            @Override
            public String getOAID() {
                return "";
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });
        return 0;
    }
}
