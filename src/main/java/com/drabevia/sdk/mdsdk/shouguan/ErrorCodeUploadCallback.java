/*
 * Callback for the error-code upload that only logs the outcome, success at verbose level and
 * either failure form at debug level, and changes no manager state.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.util.Logger;

class ErrorCodeUploadCallback implements CommonCallBack {
   final MdVideoAdManager manager;

   ErrorCodeUploadCallback(MdVideoAdManager manager) {
      this.manager = manager;
   }

   public void onSuccess(String response) {
      Logger.v("MdVideoAdManager", "uploadErrorCode onSuccess:" + response);
   }

   public void onFailure(String response) {
      Logger.d("MdVideoAdManager", "uploadErrorCode onFailure:" + response);
   }

   public void onFailure() {
      Logger.d("MdVideoAdManager", "uploadErrorCode onFailure:");
   }
}
