/*
 * Supplies a fixed server host to the SDK configuration; the presenter reference is only stored.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.tmsdk.AbsTMSConfig;

class ServerConfig extends AbsTMSConfig {
    final SgCpaPresenter presenter;

    ServerConfig(SgCpaPresenter presenter) {
        this.presenter = presenter;
    }

    public String getServerAddress() {
        return "mazu.3g.qq.com";
    }
}
