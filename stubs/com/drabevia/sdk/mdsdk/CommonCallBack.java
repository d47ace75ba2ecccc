package com.drabevia.sdk.mdsdk;

/**
 * Stand-in for the offer-wall SDK's CommonCallBack (com.drabevia.sdk.mdsdk), which is not in the tree: the answer
 * of a call to the offer-wall service.
 */
public interface CommonCallBack {
    void onSuccess(String response);

    void onFailure(String message);

    void onFailure();
}
