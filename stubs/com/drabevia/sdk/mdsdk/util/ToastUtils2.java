package com.drabevia.sdk.mdsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the offer-wall SDK's util.ToastUtils2 (com.drabevia.sdk.mdsdk), which is not in the tree: a short
 * toast, shown on the main thread whatever thread calls.
 */
public class ToastUtils2 {

    public static void show(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
