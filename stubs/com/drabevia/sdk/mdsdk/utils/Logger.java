package com.drabevia.sdk.mdsdk.utils;

import android.util.Log;

/**
 * Stand-in for the offer-wall SDK's utils.Logger (com.drabevia.sdk.mdsdk), which is not in the tree: a debug line.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
