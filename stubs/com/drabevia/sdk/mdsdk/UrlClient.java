package com.drabevia.sdk.mdsdk;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the offer-wall SDK's UrlClient (com.drabevia.sdk.mdsdk), which is not in the tree: the game page's
 * mdtec links (download, open or uninstall the game) go to CplWebViewActivity.handleUri; other links load in the
 * page.
 */
class UrlClient extends WebViewClient {
    private final CplWebViewActivity activity;

    UrlClient(CplWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (!"mdtec".equals(uri.getScheme())) return false;
        activity.handleUri(uri);
        return true;
    }
}
