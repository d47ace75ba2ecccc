package com.drabevia.sdk.mdsdk;

/**
 * Stand-in for the offer-wall SDK's AppConstants (com.drabevia.sdk.mdsdk), which is not in the tree: the constants
 * the SDK files read, as placeholders (each constant's name in lower case).
 */
public class AppConstants {
    public static final String SP_NAME = "sp_name";
    public static final String APP_ID = "app_id";
    public static final String TITLE_BAR_COLOR = "title_bar_color";
    public static final String TITLE_TEXT_COLOR = "title_text_color";
    public static final String BACK_ICON = "back_icon";
    public static final String EVENT_INSTALLED = "event_installed";
    public static final String CODE_DOWNLOAD_SUCCESS = "code_download_success";
    public static final String SOURCE = "source";
}
