package com.drabevia.sdk.mdsdk;

/**
 * Stand-in for the offer-wall SDK's RewardListener (com.drabevia.sdk.mdsdk), which is not in the tree: the SDK
 * files only hand it on, so it declares nothing.
 */
public interface RewardListener {
}
