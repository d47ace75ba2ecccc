package com.drabevia.sdk.mdsdk;

/**
 * Stand-in for the offer-wall SDK's MarketDetailHolder (com.drabevia.sdk.mdsdk), which is not in the tree: the
 * market screen that MarketInstallCallback acts on.
 */
class MarketDetailHolder {
    final MarketDetailActivity activity;

    MarketDetailHolder(MarketDetailActivity activity) {
        this.activity = activity;
    }
}
