/*
 * Loads the activity's pendingUrl into its WebView, reaching the activity through the
 * WebReloadTask's client.
 */
package com.drabevia.sdk.mdsdk;

class ReloadRunnable implements Runnable {

    final WebReloadTask holder;

    ReloadRunnable(WebReloadTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.client.activity.webView.loadUrl(holder.client.activity.pendingUrl);
    }
}
