package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.Logger;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * Stand-in for the offer-wall SDK's TimeNotifyCallback (com.drabevia.sdk.mdsdk), which is not in the tree: logs
 * what the page's timeNotifyCallback() answered.
 */
class TimeNotifyCallback implements ValueCallback<String> {

    TimeNotifyCallback(AsoWebViewActivity activity) {
    }

    @Override
    public void onReceiveValue(String value) {
        Logger.verbose("mdlog", "timeNotifyCallback:" + value);
    }
}
