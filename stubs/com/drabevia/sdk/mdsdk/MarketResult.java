package com.drabevia.sdk.mdsdk;

/**
 * Stand-in for the offer-wall SDK's MarketResult (com.drabevia.sdk.mdsdk), which is not in the tree: ResultListener
 * only names the type.
 */
public class MarketResult {
}
