package com.drabevia.sdk.mdsdk;

/**
 * Stand-in for the offer-wall SDK's PrefKeys (com.drabevia.sdk.mdsdk), which is not in the tree: the keys and texts
 * the SDK files read, as placeholders (each name in lower case).
 */
public class PrefKeys {
    public static final String STATUS_BAR_COLOR = "status_bar_color";
    public static final String SAVED_VALUE = "saved_value";

    public static String getSwitchAppKey() {
        return "switch_app_key";
    }

    public static String getTaskFinishKey() {
        return "task_finish_key";
    }

    public static String getTimeNotEnoughKey() {
        return "time_not_enough_key";
    }
}
