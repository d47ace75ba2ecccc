/*
 * Keeps web navigation inside the WebView of ShouGuanWebActivity. Only a fixed set of app, mail
 * and phone URL schemes is handed to other apps through a VIEW intent, and every page load that
 * hits an SSL error is cancelled.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShouGuanWebViewClient extends WebViewClient {
    final ShouGuanWebActivity activity;

    ShouGuanWebViewClient(ShouGuanWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true after loadUrl means the client loads the page itself. If starting the intent
     * throws, for example because no app handles the scheme, the URL is dropped rather than
     * loaded.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("devlog", "url:" + url);
        if (url == null) {
            return false;
        } else {
            try {
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://") || url.startsWith("dianping://") || url.startsWith("tbopen://") || url.startsWith("openapp.jdmobile://") || url.startsWith("tmast://")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    this.activity.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
