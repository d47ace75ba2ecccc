/*
 * Configuration subclass that returns a fixed server host name to the SDK it configures.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.tmsdk.AbsTMSConfig;

class TmsConfig extends AbsTMSConfig {
    final MdVideoAdManager manager;

    TmsConfig(MdVideoAdManager mdVideoAdManager) {
        manager = mdVideoAdManager;
    }

    @Override
    public String getServerAddress() {
        return "mazu.3g.qq.com";
    }
}
