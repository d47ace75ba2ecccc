package com.drabevia.sdk.mdsdk;

/**
 * Stand-in for the offer-wall SDK's SdkConstants (com.drabevia.sdk.mdsdk), which is not in the tree: a placeholder
 * preferences name.
 */
public class SdkConstants {
    public static final String PREFS_NAME = "prefs_name";
}
