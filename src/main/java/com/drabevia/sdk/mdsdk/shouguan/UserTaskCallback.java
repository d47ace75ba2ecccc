/*
 * Parses the user-task JSON into an SgResponse, stores its data list on the manager, makes the
 * first entry the current ad and looks up a prepared ad by its unique key. The manager's listener
 * hears onAdPrepare when one is found, and onNoAd for an empty, unparsable or unmatched response
 * or any failure.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.shouguan.bean.SgResponse;
import com.drabevia.sdk.mdsdk.util.Logger;

class UserTaskCallback implements CommonCallBack {

   final MdVideoAdManager manager;
   UserTaskCallback(MdVideoAdManager manager) {
      this.manager = manager;
   }


   public void onSuccess(String response) {
      Logger.d("MdVideoAdManager", "onSuccess response:" + response);
      if(!TextUtils.isEmpty(response)) {
         SgResponse sgResponse;
         try {
            sgResponse = (new Gson()).fromJson(response, SgResponse.class);
         } catch (Exception e) {
            // A parse error is handled as a failure, so the listener still gets onNoAd.
            onFailure(response);
            return;
         }
         Logger.d("MdVideoAdManager", "sendUserTask response:" + response);
         // adList is overwritten on every non-empty response, even with null when the parsed
         // response or its data is null.
         this.manager.adList = sgResponse == null ? null : sgResponse.getData();
         if(this.manager.adList != null && this.manager.adList.size() > 0) {
            this.manager.currentAd = this.manager.adList.get(0);
            // preparedAd is reassigned on each call, so it becomes null when no ad matches the
            // key.
            this.manager.preparedAd = this.manager.findAd(this.manager.currentAd.getmUniqueKey());
            if(this.manager.preparedAd != null) {
               if(this.manager.listener != null) {
                  this.manager.listener.onAdPrepare();
               }
            } else if(this.manager.listener != null) {
               this.manager.listener.onNoAd();
            }
         } else if(this.manager.listener != null) {
            this.manager.listener.onNoAd();
         }
      } else {
         onFailure(response);
      }

   }

   public void onFailure(String response) {
      Logger.d("MdVideoAdManager", "onFailure response:" + response);
      if(this.manager.listener != null) {
         this.manager.listener.onNoAd();
      }

   }


   public void onFailure() {
      Logger.d("MdVideoAdManager", "onFailure ");
      if(manager.listener != null) {
         manager.listener.onNoAd();
      }
   }
}
