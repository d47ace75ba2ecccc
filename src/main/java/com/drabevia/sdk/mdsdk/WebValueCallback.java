/*
 * Receives a string value from the Tencent X5 web engine and only logs it under the hyw tag.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.utils.Logger;
import com.tencent.smtt.sdk.ValueCallback;

class WebValueCallback implements ValueCallback<String> {
    final MarketWebFragment fragment;

    WebValueCallback(MarketWebFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onReceiveValue(String value) {
        Logger.log("hyw", "value:" + value);
    }
}
