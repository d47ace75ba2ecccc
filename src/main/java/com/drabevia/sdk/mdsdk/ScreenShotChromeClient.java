/*
 * Handles file-input requests from pages in the screenshot WebView.
 */
package com.drabevia.sdk.mdsdk;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ScreenShotChromeClient extends WebChromeClient {

    final ScreenShotWebViewActivity activity;

    ScreenShotChromeClient(ScreenShotWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The callback is stored on the activity so the chosen image can be delivered after
        // openImageChooser finishes; returning true tells WebView the request is taken and the
        // callback will be used.
        activity.filePathCallbacks = filePathCallback;
        activity.openImageChooser();
        return true;
    }
}
