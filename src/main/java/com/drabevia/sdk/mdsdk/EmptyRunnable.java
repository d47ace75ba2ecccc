/*
 * A Runnable that keeps an AdManager reference and does nothing when run.
 */
package com.drabevia.sdk.mdsdk;

class EmptyRunnable implements Runnable {
    final AdManager manager;

    EmptyRunnable(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void run() {
    }
}
