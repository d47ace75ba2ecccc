package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.common.AdData;

import java.util.List;

/**
 * Stand-in for the MiDong offer-wall SDK (com.drabevia.sdk.mdsdk), which Maven Central does not serve: the
 * callbacks this app implements.
 */
public interface GetAdListListener {
    void onLoadAdSuccess(List<AdData> ads);

    void onLoadAdFailure();

    void onAdEmpty();
}
