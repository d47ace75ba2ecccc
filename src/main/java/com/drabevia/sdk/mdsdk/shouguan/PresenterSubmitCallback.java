/*
 * Callback for a presenter task submission that logs every outcome and, on success for task code
 * 104, tells the presenter whether the task succeeded.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.util.Logger;

class PresenterSubmitCallback implements CommonCallBack {
   final SgCpaPresenter presenter;
   final int taskCode;

   PresenterSubmitCallback(SgCpaPresenter presenter, int taskCode){
      this.presenter = presenter;
      this.taskCode = taskCode;
   }
   public void onSuccess(String response) {
      Logger.i("SgCpaPresenter", "submitTask onSuccess response:" + response);
      if(this.taskCode == 104) {
         // Task success means submitState is 0; any other value is reported as a failed task even
         // though the request itself succeeded.
         presenter.notifyTaskResult(presenter.submitState == 0);
      }
   }

   public void onFailure(String response) {
      Logger.i("SgCpaPresenter", "submitTask onFailure response:" + response);
   }

   public void onFailure() {
      Logger.i("SgCpaPresenter", "submitTask onFailure ");
   }
}
