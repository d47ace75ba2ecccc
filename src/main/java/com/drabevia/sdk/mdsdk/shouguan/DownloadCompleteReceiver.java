/*
 * Handles the download-finished broadcast for one ad APK, using the manager, download id, file
 * name, ad and task type captured when the download was queued. When the broadcast's id matches,
 * it rebuilds the file path under the public downloads folder, reports the download success
 * through the ad API, logs the final download status, marks the manager idle and starts
 * installation.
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

class DownloadCompleteReceiver extends BroadcastReceiver {
    final MdVideoAdManager manager;
    final long downloadId;
    final String fileName;
    final StyleAdEntity adEntity;
    final int taskType;

    DownloadCompleteReceiver(MdVideoAdManager mdVideoAdManager, long downloadId, String fileName, StyleAdEntity adEntity, int taskType) {
        manager = mdVideoAdManager;
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.adEntity = adEntity;
        this.taskType = taskType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Unregistering runs before the id check, so the receiver stored on the manager gets
            // no further broadcasts whatever id arrives; a failure to unregister is only printed.
            manager.context.unregisterReceiver(manager.downloadReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long mDownID = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
        // A broadcast for another download ends the work here, after the receiver has already been
        // unregistered.
        if (mDownID == downloadId) {
            StringBuilder sb = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
            // Example: file name a.apk gives <external storage>/Download/external_files/a.apk. The
            // path is stored on the manager for the success report and the install call.
            sb.append(File.separator).append(Environment.DIRECTORY_DOWNLOADS).append(File.separator).append("external_files/").append(fileName);
            manager.apkPath = sb.toString();

            AdAppReportResult result = manager.adApi.onAdAppDownloadSucceed(adEntity, manager.apkPath);
            if (manager.reportFlags.contains("onAdAppDownloadSucceed")) {
                MdVideoAdManager.notifyPosition(manager, taskType);
            }

            Logger.info("MdVideoAdManager", "下载完成上报 onAdAppDownloadSucceed");
            MdVideoAdManager.reportEvent(manager, "onAdAppDownloadSucceed", adEntity, taskType, new Gson().toJson(result));

            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = dm.query(query);
            // The query only feeds a log line; a null or empty cursor is skipped, and a non-null
            // cursor is closed either way.
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                Logger.debug("MdVideoAdManager", "status：" + status);
            }
            if (c != null) {
                c.close();
            }

            // downloading is cleared before finishDownload and the install prompt run.
            manager.downloading = false;
            MdVideoAdManager.finishDownload(manager, adEntity, taskType);
            Logger.debug("MdVideoAdManager", "下载成功:" + manager.apkPath);
            ActivityUtils.installApk(manager.context, manager.apkPath);
        }
    }
}
