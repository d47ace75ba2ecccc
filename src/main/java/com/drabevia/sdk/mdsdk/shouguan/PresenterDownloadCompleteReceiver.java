/*
 * Handles the system's download-complete broadcast for one ad app download started by
 * SgCpaPresenter. It works out where the file was saved, reports the success to the ad manager and
 * to the presenter's own reporting, then starts monitoring and hands the file to the installer. It
 * reads and writes fields of the presenter it was built with: context, downloadReceiver, apkPath,
 * adManager and the two report code lists.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.google.gson.Gson;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.tmsdk.module.ad.AdAppReportResult;
import com.tmsdk.module.ad.StyleAdEntity;

import java.io.File;

class PresenterDownloadCompleteReceiver extends BroadcastReceiver {

   final long downloadId;
   final String fileName;
   final StyleAdEntity adEntity;
   final int taskType ;
   final SgCpaPresenter presenter;

   PresenterDownloadCompleteReceiver(SgCpaPresenter presenter, long downloadId, String fileName, StyleAdEntity adEntity,int taskType){
      this.presenter = presenter;
      this.downloadId = downloadId;
      this.fileName = fileName;
      this.adEntity = adEntity;
      this.taskType = taskType;
   }

   public void onReceive(Context context, Intent intent) {
      try {
         // Removes the receiver the presenter registered before anything else; an exception here,
         // for example when it is not registered, is only printed.
         presenter.context.unregisterReceiver(presenter.downloadReceiver);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Only the download this receiver was created for goes further; the ID is read from the
      // broadcast's "extra_download_id" extra.
      if(intent.getExtras().getLong("extra_download_id") == this.downloadId) {
         // The path is built by hand from the external storage root, the Downloads folder,
         // "external_files/" and fileName. With root /storage/emulated/0 and fileName app.apk this
         // gives /storage/emulated/0/Download/external_files/app.apk. It is kept on the presenter
         // for the install call below.
         presenter.apkPath = (new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())).append(File.separator).append(Environment.DIRECTORY_DOWNLOADS).append(File.separator).append("external_files/").append(this.fileName).toString();
         AdAppReportResult resultEntity = this.presenter.adManager.onAdAppDownloadSucceed(adEntity, this.presenter.apkPath);
         presenter.reportAdAction("onAdAppDownloadSucceed", this.adEntity, this.taskType, (new Gson()).toJson(resultEntity));
         Logger.i("SgCpaPresenter", "下载成功mAdManager.onAdAppDownloadSucceed");
         // Task types 103 and 104 each have their own list of codes; the CPA report goes out only
         // when that type's list contains "onAdAppDownloadSucceed". Any other task type skips it.
         if(this.taskType == 103) {
            if(presenter.reportCodes103.contains("onAdAppDownloadSucceed")) {
               presenter.reportAdActionCpa(this.taskType);
            }
         } else if(this.taskType == 104 && presenter.reportCodes104.contains("onAdAppDownloadSucceed")) {
            presenter.reportAdActionCpa(this.taskType);
         }

         // The query only logs the download's status; nothing below depends on it, and the cursor
         // is closed whenever it is non-null.
         DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
         DownloadManager.Query query = new DownloadManager.Query();
         query.setFilterById(this.downloadId);
         Cursor cursor = downloadManager.query(query);
         if(cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("status");
            int status = cursor.getInt(columnIndex);
            Logger.i("SgCpaPresenter", "status：" + status);
         }
         if(cursor != null) {
            cursor.close();
         }
         presenter.monitor(adEntity, this.taskType);
         Logger.i("SgCpaPresenter", "下载成功:" + presenter.apkPath);
         ActivityUtils.installApk(presenter.context, presenter.apkPath);
      }

   }

}
