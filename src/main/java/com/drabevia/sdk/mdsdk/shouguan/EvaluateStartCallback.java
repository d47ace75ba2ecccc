/*
 * Receives the value returned by the start script in the video page's WebView and only logs it as
 * a warning.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.webkit.ValueCallback;

import com.drabevia.sdk.mdsdk.util.Logger;

class EvaluateStartCallback implements ValueCallback<String> {
    final VideoWebview owner;

    EvaluateStartCallback(VideoWebview videoWebview) {
        owner = videoWebview;
    }

    @Override
    public void onReceiveValue(String value) {
        Logger.warning("mdsdk", "value:" + value);
    }
}
