/*
 * Callback for the video ad manager's task submission; it only writes debug logs on success and on
 * both failure forms, with no follow-up action on any outcome.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.util.Logger;

class SubmitTaskCallback implements CommonCallBack {
   final MdVideoAdManager manager;

   SubmitTaskCallback(MdVideoAdManager manager) {
      this.manager = manager;
   }

   public void onSuccess(String response) {
      Logger.d("MdVideoAdManager", "submitTask onSuccess response:" + response);
   }

   public void onFailure(String response) {
      Logger.d("MdVideoAdManager", "submitTask onFailure response:" + response);
   }


   public void onFailure() {
      Logger.d("MdVideoAdManager", "submitTask onFailure ");
   }
}
