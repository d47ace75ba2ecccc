/** Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which Maven Central does not serve: only the members this app calls. */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
