package com.drabevia.sdk.mdsdk;

/**
 * Stand-in for the offer-wall SDK's CallbackHolder (com.drabevia.sdk.mdsdk), which is not in the tree: only its
 * nested callback type, the next step of a flow.
 */
public class CallbackHolder {

    public interface ActionCallback {
        void onAction();
    }
}
