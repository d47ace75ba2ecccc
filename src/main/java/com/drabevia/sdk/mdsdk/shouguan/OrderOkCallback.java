/*
 * Callback for the presenter's order-ok request; success and both failure overloads only write
 * info-level logs, so a failed request is neither retried nor surfaced here.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.util.Logger;

class OrderOkCallback implements CommonCallBack {
   final SgCpaPresenter presenter;

   OrderOkCallback(SgCpaPresenter presenter) {
      this.presenter = presenter;
   }


   public void onSuccess(String response) {
      Logger.i("SgCpaPresenter", "sendOrderOk onSuccess response:" + response);
   }

   public void onFailure(String response) {
      Logger.i("SgCpaPresenter", "sendOrderOk onFailure response:" + response);
   }

   public void onFailure() {
      Logger.i("SgCpaPresenter", "sendOrderOk onFailure ");
   }
}
