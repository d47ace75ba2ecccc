/*
 * Runnable that delivers a task outcome to the presenter's task callback: success passes the ad's
 * package name, failure passes a fixed retry message.
 */
package com.drabevia.sdk.mdsdk.shouguan;

/**
 * 收官广告任务结果
 */
class TaskResultNotifier implements Runnable {

   final  SgCpaPresenter presenter;
   final boolean success;
   TaskResultNotifier(SgCpaPresenter presenter, boolean success){
      this.presenter = presenter;
      this.success = success;
   }

   public void run() {
      if(success) {
         if(presenter.taskCallback != null) {
            presenter.taskCallback.doTaskSuccess(presenter.adEntityInfo.getMPkgName());
         }
      } else if(presenter.taskCallback != null) {
         presenter.taskCallback.doTaskFail("任务提交失败，请重试");
      }

   }
}
