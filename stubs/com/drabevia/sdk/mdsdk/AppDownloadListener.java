package com.drabevia.sdk.mdsdk;

/**
 * Stand-in for the offer-wall SDK's AppDownloadListener (com.drabevia.sdk.mdsdk), which is not in the tree: told
 * when an ad's app has been downloaded.
 */
public interface AppDownloadListener {
    void onDownloadSuccess(String packageName);
}
