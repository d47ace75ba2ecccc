package com.drabevia.sdk.mdsdk.shouguan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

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
 * Stand-in for the offer-wall SDK's shouguan.MdVideoAdManager (com.drabevia.sdk.mdsdk), which is not in the tree and
 * which nothing in the tree creates: the state and steps of a TMS video-ad task that its receivers, handler,
 * runnables and callbacks use. Its reports go to the task server (SgApiUrls) through ApiRequest.
 */
class MdVideoAdManager {
    final Context context;
    final AdApi adApi = new AdApi();
    final CoinTaskApi taskApi = new CoinTaskApi();
    final AppActiveCheckHandler monitorHandler = new AppActiveCheckHandler(this);
    ShouGuanAdBean adConfig;
    List<ShouGuanAdBean> adList;
    ShouGuanAdBean currentAd;
    StyleAdEntity preparedAd;
    ArrayList<CoinTaskType> tasks;
    MdVideoAdListener listener;
    MdVideoAdListener clickListener;
    BroadcastReceiver downloadReceiver;
    BroadcastReceiver installReceiver;
    String adType = "";
    String apkPath;
    String reportFlags = "";
    boolean downloading;
    int duration;
    int openTime;

    MdVideoAdManager(Context context) {
        this.context = context;
    }

    CoinRequestInfo buildRequestInfo() {
        return new CoinRequestInfo();
    }

    /** The TMS ad of a task of the list. */
    StyleAdEntity findAd(String uniqueKey) {
        return findAd(adList, uniqueKey);
    }

    static StyleAdEntity findAd(List<ShouGuanAdBean> ads, String uniqueKey) {
        for (ShouGuanAdBean bean : ads) {
            if (uniqueKey != null && uniqueKey.equals(bean.getmUniqueKey())) {
                StyleAdEntity ad = new StyleAdEntity();
                ad.mPkgName = bean.getMPkgName();
                ad.mUniqueKey = uniqueKey;
                return ad;
            }
        }
        return null;
    }

    void submitTask(ShouGuanAdBean ad) {
        ApiRequest.post(SgApiUrls.submitBatchTaskUrl, new SubmitTaskCallback(this), "unique_key", ad.getmUniqueKey(),
                "order_id", ad.getOrder_id());
    }

    void reportFailure(int code, String action, String message) {
        ApiRequest.post(SgApiUrls.monitorUrl, new ErrorCodeUploadCallback(this), "error_code", String.valueOf(code),
                "action", action, "message", message);
    }

    /** A step of the current ad done (position: the task type). */
    static void notifyPosition(MdVideoAdManager manager, int position) {
        manager.submitTask(manager.currentAd);
    }

    /** After the download: waits for the app's install (VideoAdInstallReceiver), which starts the timing. */
    static void finishDownload(MdVideoAdManager manager, StyleAdEntity ad, int position) {
        manager.adConfig = manager.currentAd;
        manager.installReceiver = new VideoAdInstallReceiver(manager, ad, position);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        manager.context.registerReceiver(manager.installReceiver, filter);
    }

    /** Asks the task server for the user's video tasks (UserTaskCallback reads the answer). */
    static void onTasksLoaded(MdVideoAdManager manager, ArrayList<CoinTaskType> tasks) {
        ApiRequest.post(SgApiUrls.userTaskUrl, new UserTaskCallback(manager), "task_count",
                String.valueOf(tasks.size()));
    }

    static void reportEvent(MdVideoAdManager manager, String action, StyleAdEntity ad, int position, String result) {
        ApiRequest.post(SgApiUrls.monitorUrl, new MonitorCallback2(manager), "action", action,
                "unique_key", ad.mUniqueKey, "task_type", String.valueOf(position), "result", result);
    }

    static void reportEventDelayed(MdVideoAdManager manager, String action, StyleAdEntity ad, int position,
                                   String result, int io, long delay) {
        ApiRequest.post(SgApiUrls.monitorUrl, new MonitorCallback3(manager), "action", action,
                "unique_key", ad.mUniqueKey, "task_type", String.valueOf(position), "result", result,
                "io", String.valueOf(io), "delay", String.valueOf(delay));
    }
}
