/*
 * Callback for monitor sends. Its three outcomes, success with a response, failure with a message
 * and failure without one, each only write an info log and change no state.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.util.Logger;

class MonitorCallback2 implements CommonCallBack {
    final MdVideoAdManager manager;

    MonitorCallback2(MdVideoAdManager mdVideoAdManager) {
        manager = mdVideoAdManager;
    }

    @Override
    public void onSuccess(String response) {
        Logger.info("MdVideoAdManager", "sendMonitor onSuccess response:" + response);
    }

    @Override
    public void onFailure(String errorMsg) {
        Logger.info("MdVideoAdManager", "sendMonitor onFailure response:" + errorMsg);
    }

    @Override
    public void onFailure() {
        Logger.info("MdVideoAdManager", "sendMonitor onFailure ");
    }
}
