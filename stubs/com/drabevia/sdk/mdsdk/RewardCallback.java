package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.Logger;

/**
 * Stand-in for the offer-wall SDK's RewardCallback (com.drabevia.sdk.mdsdk), which is not in the tree: the answer
 * to AppMonitorTask's reward report, logged.
 */
class RewardCallback implements CommonCallBack {
    private final String taskId;

    RewardCallback(AppMonitorTask task, String taskId, TaskInfo info, RewardListener listener) {
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug("mdsdk", "reward " + taskId + ": " + response);
    }

    @Override
    public void onFailure(String message) {
        Logger.e("mdsdk", "reward " + taskId + " failed: " + message);
    }

    @Override
    public void onFailure() {
        Logger.e("mdsdk", "reward " + taskId + " failed");
    }
}
