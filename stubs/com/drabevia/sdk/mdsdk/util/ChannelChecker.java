package com.drabevia.sdk.mdsdk.util;

import android.os.Build;

/**
 * Stand-in for the offer-wall SDK's util.ChannelChecker (com.drabevia.sdk.mdsdk), which is not in the tree: whether
 * the system restricts starting an app from the background (Android 10 on), as a receiver would.
 */
public class ChannelChecker {

    public static boolean isRestricted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
