/*
 * Handles the system download-complete broadcast for downloads recorded in AdManager's maps, which
 * are keyed by download id. For a known id it reads the final status from DownloadManager. On
 * success it submits an install report task, notifies AdManager and the download listener, and
 * starts installing the saved file from the public Downloads folder. Any other status only tells
 * AdManager the download finished.
 */
package com.drabevia.sdk.mdsdk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.Logger;

import java.io.File;
import java.util.Map;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Fetched on the first known download and then reused by queryStatus.
     */
    private DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        //如果下载的不是该app否则不会执行一下逻辑
        long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // A missing id extra gives -1, which matches no map entry, so nothing further happens.
        Logger.verbose("mdsdk", "DownloadReceiver completeDownloadId:" + completeDownloadId);
        Map<Long, String> downloadMap = AdManager.getInstance(context).getDownloadMap();
        // Only ids present in the download map are handled; downloads started elsewhere are
        // ignored.
        if (downloadMap.get(completeDownloadId) != null) {
            if (downloadManager == null) {
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            // A missing package becomes an empty string: the install report is still sent, but the
            // AdManager and listener calls are skipped.
            String installPackage = (String) AdManager.getInstance(context).getDownloadStateMap().get(completeDownloadId);
            if (installPackage == null) {
                installPackage = "";
            }
            AppDownloadListener appDownListener = AdManager.getInstance(context).getDownloadListener();
            // Any status other than successful, including -1 when the download row is gone, takes
            // the failure branch.
            if (queryStatus(completeDownloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                String refer = "";
                String application_no = "";
                Map<Long, Map<String, String>> fromMap = AdManager.getInstance(context).getFromMap();
                if (fromMap.get(completeDownloadId) != null) {
                    Map<String, String> mapRef = fromMap.get(completeDownloadId);
                    refer = mapRef.get("from");
                    application_no = mapRef.get("packageName");
                }
                // The referrer and package come from the from-map, falling back to AdManager's
                // defaults when missing or empty.
                AsyncTaskRunner.execute(new InstallTask(context, installPackage + "", AppConstants.CODE_DOWNLOAD_SUCCESS, !TextUtils.isEmpty(refer) ? refer : AdManager.defaultFrom,
                        !TextUtils.isEmpty(application_no) ? application_no : AdManager.defaultPackageName));
                Logger.verbose("mdsdk", "submit code 下载成功" + AppConstants.CODE_DOWNLOAD_SUCCESS);
                if (!TextUtils.isEmpty(installPackage)) {
                    AdManager.getInstance(context).onDownloadFinished(installPackage);
                    if (appDownListener != null) {
                        appDownListener.onDownloadSuccess(installPackage);
                    }
                }
                // The stored file name is relative to the public Downloads folder.
                String fileName = downloadMap.get(completeDownloadId);
                if (fileName != null) {
                    String completeFilename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            .getAbsolutePath() + File.separator + fileName;
                    Toast.makeText(context,"下载成功，开始安装",Toast.LENGTH_SHORT).show();
                    ActivityUtils.installApk(context, completeFilename);
                }
            } else {
                if (!TextUtils.isEmpty(installPackage)) {
                    AdManager.getInstance(context).onDownloadFinished(installPackage);
                }
            }
        }
    }

    //使用query()来获取下载的进度和状态
    private int queryStatus(long completeDownloadId) {
        // Returns the status column of the first matching row, or -1 when there is none; the
        // cursor is always closed.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(completeDownloadId);
        Cursor cursor = null;
        int result = -1;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                result = cursor.getInt(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
