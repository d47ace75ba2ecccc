/*
 * Rebuilds the activity's web view: the old view is cleared and destroyed, views and client are
 * set up again, the activity's URL loads, and ReloadRunnable runs 200 ms later.
 */
package com.drabevia.sdk.mdsdk;

import android.os.Handler;

class WebReloadTask implements Runnable {

  final AsoWebClient client;

  WebReloadTask(AsoWebClient client) {
    this.client = client;
  }

  @Override
  public void run() {
    client.activity.webView.clearHistory();
    client.activity.webView.destroy();
    client.activity.initViews();
    client.activity.setupWebViewClient();
    client.activity.webView.loadUrl(client.activity.getUrl());
    new Handler().postDelayed(new ReloadRunnable(this), 200);

  }
}
