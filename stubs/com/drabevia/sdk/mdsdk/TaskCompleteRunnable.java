package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.ToastUtils2;

/**
 * Stand-in for the offer-wall SDK's TaskCompleteRunnable (com.drabevia.sdk.mdsdk), which is not in the tree: tells
 * the user, on the main thread, that the sign of the task was sent.
 */
class TaskCompleteRunnable implements Runnable {
    private final AppMonitorTask task;

    TaskCompleteRunnable(AppMonitorTask task, TaskInfo info) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtils2.show(task.context, PrefKeys.getTaskFinishKey());
    }
}
