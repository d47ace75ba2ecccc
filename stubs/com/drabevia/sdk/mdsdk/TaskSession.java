package com.drabevia.sdk.mdsdk;

/**
 * Stand-in for the offer-wall SDK's TaskSession (com.drabevia.sdk.mdsdk), which is not in the tree: the answer to
 * a task application from the market screen, shown on its UI thread.
 */
class TaskSession implements CommonCallBack {
    final MarketDetailHolder holder;

    TaskSession(MarketDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String response) {
        holder.activity.runOnUiThread(new DetailApplySuccessRunnable(this));
    }

    @Override
    public void onFailure(String message) {
        holder.activity.runOnUiThread(new ShotNetworkErrorRunnable(this));
    }

    @Override
    public void onFailure() {
        holder.activity.runOnUiThread(new ShotFailureRunnable(this));
    }
}
