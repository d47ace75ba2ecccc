package com.drabevia.sdk.mdsdk.shouguan;

/**
 * Stand-in for the offer-wall SDK's TMS video-ad listener (com.drabevia.sdk.mdsdk; its class is not in the tree):
 * what MdVideoAdManager and the SDK files tell the host.
 */
public interface MdVideoAdListener {
    void onAdPrepare();

    void onNoAd();

    void onAdExreaClick();
}
