package com.drabevia.sdk.mdsdk.utils;

import android.content.Context;

/**
 * Stand-in for the offer-wall SDK's utils.ToastUtils2 (com.drabevia.sdk.mdsdk), which is not in the tree: hands on
 * to util.ToastUtils2.
 */
public class ToastUtils2 {

    public static void showToast(Context context, String msg) {
        com.drabevia.sdk.mdsdk.util.ToastUtils2.show(context, msg);
    }
}
