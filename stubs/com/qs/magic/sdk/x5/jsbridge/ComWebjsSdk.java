/** Stand-in for the qs SDK's missing com.qs.magic.sdk.x5.jsbridge.ComWebjsSdk: only the members the tree calls. Download reports reach the page as a call of its JavaScript function callWebDownloadJs(url, current, total, status, flag). */
package com.qs.magic.sdk.x5.jsbridge;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;

public class ComWebjsSdk {

    private final Activity activity;
    private final BridgeWebView webView;
    private boolean registered;

    public ComWebjsSdk(Activity activity, BridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void registerJsBridge() {
        webView.getSettings().setJavaScriptEnabled(true);
        registered = true;
    }

    public void callWebDownloadJs(String url, long current, long total, int status, int flag) {
        if (!registered || activity.isFinishing()) return;
        String js = "javascript:callWebDownloadJs(" + JSONObject.quote(url) + "," + current + "," + total + ","
                + status + "," + flag + ")";
        activity.runOnUiThread(() -> webView.evaluateJavascript(js, null));
    }
}
