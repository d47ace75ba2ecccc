/*
 * Callback that receives a MarketResult on success, or the Exception on failure.
 */
package com.drabevia.sdk.mdsdk;

/**
 * 结果监听
 */
public interface ResultListener {
    void onResult(MarketResult result);
    void onError(Exception e);
}
