/*
 * Runnable that checks download progress against the given start time and reposts itself every 800
 * ms on the presenter's handler until progress reaches 100.
 */
package com.drabevia.sdk.mdsdk.shouguan;

/**
 * 轮训获取下载进度
 */
class ProgressPoller  implements Runnable {
   final SgCpaPresenter presenter;
   final long startTime;
   ProgressPoller(SgCpaPresenter presenter, long startTime){
      this.presenter = presenter;
      this.startTime = startTime;
   }
   public void run() {
      presenter.checkProgress(startTime);
      if (presenter.progress < 100) {
         presenter.handler.postDelayed(this, 800L);
      }
   }
}
