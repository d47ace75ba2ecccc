/*
 * Logs the result of a presenter monitor request at info level under the SgCpaPresenter tag; the
 * failure overload without arguments covers a failure that carries no response text.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.util.Logger;

class PresenterMonitorCallback implements CommonCallBack {
   final SgCpaPresenter presenter;

   PresenterMonitorCallback(SgCpaPresenter presenter) {
      this.presenter = presenter;
   }

   public void onSuccess(String response) {
      Logger.i("SgCpaPresenter", "sendMonitor onSuccess response:" + response);
   }

   public void onFailure(String response) {
      Logger.i("SgCpaPresenter", "sendMonitor onFailure response:" + response);
   }

   public void onFailure() {
      Logger.i("SgCpaPresenter", "sendMonitor onFailure ");
   }
}
