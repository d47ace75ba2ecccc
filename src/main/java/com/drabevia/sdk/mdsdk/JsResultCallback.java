/*
 * Receives the result of JavaScript evaluated in the activity's web view and only logs it.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.Logger;
import com.tencent.smtt.sdk.ValueCallback;

class JsResultCallback implements ValueCallback<String> {
  final AsoWebViewActivity activity;

  JsResultCallback(AsoWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceiveValue(String value) {
    Logger.verbose("mdlog", "value:" + value);
  }
}
