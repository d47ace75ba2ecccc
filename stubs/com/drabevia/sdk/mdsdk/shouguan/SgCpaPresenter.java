package com.drabevia.sdk.mdsdk.shouguan;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.drabevia.sdk.mdsdk.AsyncTaskRunner;
import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.GetAdListListener;
import com.drabevia.sdk.mdsdk.common.AdCache;
import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.common.ApiRequest;
import com.drabevia.sdk.mdsdk.shouguan.bean.ShouGuanAdBean;
import com.tmsdk.module.ad.AdApi;
import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTaskApi;
import com.tmsdk.module.coin.CoinTaskType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the offer-wall SDK's shouguan.SgCpaPresenter (com.drabevia.sdk.mdsdk), which is not in the tree and
 * which nothing in the tree creates: the state and steps of a TMS download task that its receivers, handler,
 * runnables and callbacks use. Its reports go to the task server (SgApiUrls) through ApiRequest.
 */
class SgCpaPresenter {
    final Context context;
    final AdApi adManager = new AdApi();
    final CoinTaskApi taskManager = new CoinTaskApi();
    final AdStatusHandler handler;
    BroadcastReceiver receiver;
    BroadcastReceiver downloadReceiver;
    ShouGuanAdBean adEntityInfo;
    ShouGuanAdBean taskBean;
    List<ShouGuanAdBean> beanList = new ArrayList<>();
    final List<AdData> adList = new ArrayList<>();
    ArrayList<CoinTaskType> taskList;
    GetAdListListener listener;
    GetAdListListener cpaListener;
    TaskResultListener taskCallback;
    int openCount;
    int taskDuration;
    int ioState;
    int submitState;
    int countdown;
    int progress;
    boolean taskPending;
    boolean tasking;
    boolean notifyEnabled = true;
    String reportActions103 = "";
    String reportActions104 = "";
    String reportCodes103 = "";
    String reportCodes104 = "";
    String adType = "";
    String adStyle = "";
    String uniqueKey;
    String lastUniqueKey;
    String apkPath;
    String orderId;

    SgCpaPresenter(Activity activity) {
        context = activity;
        handler = new AdStatusHandler(this, activity);
    }

    void reportEvent(String action, StyleAdEntity ad, int taskType, String result) {
        monitorReport(action, ad, taskType, result, 0, 0, new MonitorCallback(this));
    }

    void reportDelayedEvent(String action, StyleAdEntity ad, int taskType, String result, int io, long delay) {
        monitorReport(action, ad, taskType, result, io, delay, new PresenterMonitorCallback(this));
    }

    void reportAdAction(String action, StyleAdEntity ad, int taskType, String result) {
        monitorReport(action, ad, taskType, result, 0, 0, new PresenterRetryCallback(this));
    }

    void reportAdAction(String action, StyleAdEntity ad, int taskType, String result, int io, long delay) {
        monitorReport(action, ad, taskType, result, io, delay, new PresenterRetryCallback(this));
    }

    private void monitorReport(String action, StyleAdEntity ad, int taskType, String result, int io, long delay,
                               CommonCallBack callback) {
        ApiRequest.post(SgApiUrls.monitorUrl, callback, "action", action, "unique_key", ad.mUniqueKey,
                "package_name", ad.mPkgName, "task_type", String.valueOf(taskType), "result", result,
                "io", String.valueOf(io), "delay", String.valueOf(delay));
    }

    /** A step of the task done (taskType 103: download task, 104: install task). */
    void reportStep(int taskType) {
        ApiRequest.post(SgApiUrls.submitBatchTaskUrl, new PresenterSubmitCallback(this, taskType),
                "unique_key", uniqueKey, "order_id", orderId, "task_type", String.valueOf(taskType));
    }

    void reportAdActionCpa(int taskType) {
        reportStep(taskType);
    }

    void completeTask(boolean success) {
        submitState = success ? 0 : 1;
        ApiRequest.post(SgApiUrls.orderOkUrl, new OrderOkCallback(this), "unique_key", uniqueKey, "order_id", orderId);
        notifyTaskResult(success);
    }

    void finishTask() {
        handler.removeCallbacksAndMessages(null);
        tasking = false;
        openCount = 0;
        lastUniqueKey = uniqueKey;
    }

    void notifyTaskResult(boolean success) {
        handler.post(new TaskResultNotifier(this, success));
    }

    void showToast(String message) {
        handler.post(new ToastRunnable(this, message));
    }

    /** The progress (percent) of the download that started at {@code startTime} or later. */
    void checkProgress(long startTime) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            while (c != null && c.moveToNext()) {
                long total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long done = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long modified = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP));
                if (modified >= startTime && total > 0) progress = (int) (done * 100 / total);
            }
        }
    }

    /** After the download: waits for the app's install (AppInstallReceiver), which starts the task's timing. */
    void monitor(StyleAdEntity ad, int taskType) {
        for (ShouGuanAdBean bean : beanList) {
            if (ad.mUniqueKey != null && ad.mUniqueKey.equals(bean.getmUniqueKey())) taskBean = adEntityInfo = bean;
        }
        AdCache.setCurrentTask(taskBean);
        receiver = new AppInstallReceiver(this, ad, taskType);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    /** The TMS ad of a task of the list. */
    StyleAdEntity findAdEntity(String uniqueKey) {
        return MdVideoAdManager.findAd(beanList, uniqueKey);
    }

    CoinRequestInfo getRequestInfo() {
        return new CoinRequestInfo();
    }

    /** Asks the task server for the user's tasks of these kinds (SendTaskCallback reads the answer). */
    void onTasksLoaded(ArrayList<CoinTaskType> tasks) {
        ApiRequest.post(SgApiUrls.userTaskUrl, new SendTaskCallback(this), "task_count", String.valueOf(tasks.size()));
    }

    void uploadErrorCode(int code, String action, String message) {
        ApiRequest.post(SgApiUrls.monitorUrl, new ErrorUploadCallback(this), "error_code", String.valueOf(code),
                "action", action, "message", message);
    }

    void reloadAds() {
        AsyncTaskRunner.execute(new CoinTaskLoader(this));
    }

    /** Told how a task ended. */
    interface TaskResultListener {
        void doTaskSuccess(String packageName);

        void doTaskFail(String message);
    }
}
