package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the offer-wall SDK's DownloadApkRunnable (com.drabevia.sdk.mdsdk), which is not in the tree: hands
 * an APK to the system DownloadManager (into Downloads) and notes the download in AdManager's maps, where
 * DownloadCompleteReceiver and AppInstallReceiver find it.
 */
class DownloadApkRunnable implements Runnable {
    private final Activity activity;
    private final String url;
    private final String name;
    private final DownloadManager downloadManager;
    private final String id;
    private final String from;
    private final String packageName;

    DownloadApkRunnable(Activity activity, String url, String name, DownloadManager downloadManager, String id,
                        String from, String packageName) {
        this.activity = activity;
        this.url = url;
        this.name = name;
        this.downloadManager = downloadManager;
        this.id = id;
        this.from = from;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        String fileName = name + ".apk";
        long downloadId = downloadManager.enqueue(new DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName));
        AdManager manager = AdManager.getInstance(activity);
        manager.getDownloadMap().put(downloadId, fileName);
        manager.getDownloadStateMap().put(downloadId, packageName);
        Map<String, String> ref = new HashMap<>();
        ref.put("from", from);
        ref.put("packageName", packageName);
        manager.getFromMap().put(downloadId, ref);
        manager.getPackageAppIds().put(packageName, id);
    }
}
