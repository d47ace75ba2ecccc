/*
 * Listener for the market download dialog. On confirm, it marks the detail activity as downloading
 * and shows a toast with the market name. It then runs DownloadApkRunnable in the background with
 * the market URL, name, id and package plus the system DownloadManager. Cancel does nothing.
 */
package com.drabevia.sdk.mdsdk;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.Toast;

import com.drabevia.sdk.mdsdk.market.CommonDialog;

class MarketDownloadListener implements CommonDialog.CommonDialogListener {
    final MarketDetailActivity activity;

    MarketDownloadListener(MarketDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.downloadStarted = true;
        Toast.makeText(this.activity, "正在下载" + this.activity.marketInfo.getMarketName(), Toast.LENGTH_LONG).show();
        DownloadManager downloadManager = (DownloadManager) this.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        AsyncTaskRunner.execute(new DownloadApkRunnable(this.activity, this.activity.marketInfo.getMarketUrl(), this.activity.marketInfo.getMarketName(), downloadManager, this.activity.marketInfo.getId(), "market", this.activity.marketInfo.getMarketPackage()));
    }

    @Override
    public void onCancel() {
    }
}
