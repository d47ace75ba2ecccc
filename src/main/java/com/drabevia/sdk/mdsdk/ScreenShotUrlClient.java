/*
 * Intercepts mdtec: links in the screenshot WebView, either opening a new screenshot page or
 * broadcasting a finish request; other URLs load normally.
 */
package com.drabevia.sdk.mdsdk;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

import com.drabevia.sdk.mdsdk.util.Logger;

class ScreenShotUrlClient extends WebViewClient {

    final ScreenShotWebViewActivity activity;

    ScreenShotUrlClient(ScreenShotWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.info("hyw", "shouldOverrideUrlLoading url:" + url);
        Uri uri = Uri.parse(url);
        // Every mdtec link is consumed, even when it matches neither command.
        if (uri.getScheme().equals("mdtec")) {
            if (url.contains("jumpNewPage")) {
                // The text after the first "pageUrl=" becomes the new page's URL, so for
                // "...&pageUrl=P" the new page loads P, including any query that P carries.
                String[] split = url.split("pageUrl=");
                if (split.length > 1) {
                    url = split[1];
                }
                Intent intent = new Intent(activity, ScreenShotWebViewActivity.class);
                intent.putExtra("webview_url", url);
                if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                    // The title query value is run through URLDecoder before it becomes the TITLE
                    // extra.
                    intent.putExtra("TITLE", "" + URLDecoder.decode(uri.getQueryParameter("title")));
                }
                activity.startActivity(intent);
            } else if (url.contains("finishPage")) {
                Intent intent = new Intent();
                // finishPage does not finish this activity directly; it sends a FINISH_ACTIVITY
                // broadcast that any registered receiver can act on.
                intent.setAction("FINISH_ACTIVITY");
                activity.sendBroadcast(intent);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
