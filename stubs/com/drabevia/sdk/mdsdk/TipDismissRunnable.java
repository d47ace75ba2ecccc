package com.drabevia.sdk.mdsdk;

/**
 * Stand-in for the offer-wall SDK's TipDismissRunnable (com.drabevia.sdk.mdsdk), which is not in the tree: the tip
 * TaskPermissionCallback posts after opening the usage-access settings, like its DelayedTipRunnable sibling.
 */
class TipDismissRunnable implements Runnable {
    private final TaskPermissionCallback owner;

    TipDismissRunnable(TaskPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.manager.permissionHelper.showTip("设置好了");
    }
}
