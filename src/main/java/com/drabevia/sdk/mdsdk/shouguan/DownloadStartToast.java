/*
 * Runnable that shows a toast announcing the download start, naming the ad entity's subtitle.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.drabevia.sdk.mdsdk.util.ToastUtils2;

/**
 * 显示开始下载
 */
class DownloadStartToast implements Runnable {

   final SgCpaPresenter presenter;
   DownloadStartToast(SgCpaPresenter presenter){
      this.presenter = presenter;
   }
   public void run() {
      ToastUtils2.show(this.presenter.context, "开始下载" + presenter.adEntityInfo.getMSubTitle() + "，请稍候");
   }
}
