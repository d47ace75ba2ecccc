package com.drabevia.sdk.mdsdk.utils;

import android.content.Context;

/**
 * Stand-in for the offer-wall SDK's utils.SpUtils (com.drabevia.sdk.mdsdk), which is not in the tree: a string from
 * a named SharedPreferences file.
 */
public class SpUtils {

    public static String getString(Context context, String spName, String key, String defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
