package com.drabevia.sdk.mdsdk;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for the offer-wall SDK's ChromeClient (com.drabevia.sdk.mdsdk), which is not in the tree: the game
 * page's file input opens BaseActivity's image chooser.
 */
class ChromeClient extends WebChromeClient {
    private final CplWebViewActivity activity;

    ChromeClient(CplWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        activity.filePathCallbacks = callback;
        activity.openImageChooser();
        return true;
    }
}
