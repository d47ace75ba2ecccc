/*
 * Logs the result of a manager monitor request at debug level, with the two failure overloads
 * covering failures with and without response text; no other action follows any outcome.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.util.Logger;

class MonitorRetryCallback implements CommonCallBack {
   final MdVideoAdManager manager;

   MonitorRetryCallback(MdVideoAdManager manager) {
      this.manager = manager;
   }
   public void onSuccess(String response) {
      Logger.d("MdVideoAdManager", "sendMonitor onSuccess response:" + response);
   }

   public void onFailure(String response) {
      Logger.d("MdVideoAdManager", "sendMonitor onFailure response:" + response);
   }

   public void onFailure() {
      Logger.d("MdVideoAdManager", "sendMonitor onFailure ");
   }
}
