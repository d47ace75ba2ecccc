package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.common.ApiRequest;
import com.drabevia.sdk.mdsdk.shouguan.MdVideoAdListener;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Stand-in for the offer-wall SDK (com.drabevia.sdk.mdsdk), which Maven Central does not serve: only the members
 * this app and the SDK files in this tree call. The ad service is not rebuilt: the wall is a few ads kept here,
 * served page by page once init has been called; opening an ad shows its task page (AsoWebViewActivity); the
 * service calls go to a placeholder host (ApiRequest).
 */
public class AdManager {
    private static final List<AdData> ADS = Arrays.asList(
            new AdData("1", "每日签到", "https://md.example/ad/1.png", "连续签到领取奖励", "+0.30元", true,
                    "https://md.example/ad/1"),
            new AdData("2", "新人试玩", "https://md.example/ad/2.png", "下载并试玩3分钟", "+1.50元", false,
                    "https://md.example/ad/2"),
            new AdData("3", "注册任务", "https://md.example/ad/3.png", "完成注册即可领取", "+2.00元", false,
                    "https://md.example/ad/3"));
    private static AdManager instance;

    static String channelId = "";
    static String currentFrom = "";
    static String currentPackageName = "";
    static String defaultFrom = "";
    static String defaultPackageName = "";

    final Context appContext;
    final PermissionHelper permissionHelper;
    final Map<String, AdData> adDataMap = new HashMap<>();
    final Loader adLoader = new Loader();
    final Launcher taskLauncher = new Launcher();
    private final Map<Long, String> downloadMap = new HashMap<>();
    private final Map<Long, String> downloadStateMap = new HashMap<>();
    private final Map<Long, Map<String, String>> fromMap = new HashMap<>();
    private final Map<String, String> packageAppIds = new HashMap<>();
    private final Map<String, String> taskIdMap = new HashMap<>();
    private final Set<String> downloading = new HashSet<>();
    private AppDownloadListener downloadListener;
    private RewardListener rewardListener;
    private MdVideoAdListener mdVideoAdListener;
    private Timer monitor;
    private String appId;

    private AdManager(Context context) {
        appContext = context.getApplicationContext();
        permissionHelper = new PermissionHelper(appContext);
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) instance = new AdManager(context);
        return instance;
    }

    public void init(Context context, String appId, String userId, String appKey, String imei) {
        this.appId = appId;
        appContext.getSharedPreferences(AppConstants.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppConstants.APP_ID, appId).apply();
    }

    /** Posts page {@code page} (from 1) of {@code pageSize} ads on the main looper; fails before init. */
    public void getAdListAsync(Activity activity, final GetAdListListener listener, int page, int pageSize) {
        final boolean ready = appId != null;
        int from = Math.max(0, (page - 1) * pageSize);
        final List<AdData> ads = new ArrayList<>(ADS.subList(Math.min(from, ADS.size()), Math.min(from + pageSize, ADS.size())));
        for (AdData ad : ads) adDataMap.put(ad.getId(), ad);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ready) listener.onLoadAdFailure();
                else if (ads.isEmpty()) listener.onAdEmpty();
                else listener.onLoadAdSuccess(ads);
            }
        });
    }

    /** Opens the ad's task page. */
    public void openOrDownLoadApps(Activity activity, AdData ad, boolean isSign) {
        activity.startActivity(new Intent(activity, AsoWebViewActivity.class)
                .putExtra("URL", ad.getDownload_link()).putExtra("TITLE", ad.getName()));
    }

    /** Applies for a market task. */
    void install(Activity activity, CommonCallBack callback, AdData ad) {
        call("install", ad.getId(), ad.getPackage_name(), ad.getFrom(), callback);
    }

    /** Tells the service a market task is done. */
    void completeOrder(Activity activity, CommonCallBack callback, AdData ad) {
        call("order", ad.getId(), ad.getPackage_name(), ad.getFrom(), callback);
    }

    /** Applies for a task. */
    void requestTask(Activity activity, CommonCallBack callback, String id, String packageName, String from) {
        call("task", id, packageName, from, callback);
    }

    private void call(String path, String id, String packageName, String from, CommonCallBack callback) {
        ApiRequest.post(path, callback, "app_id", appId, "id", id, "package_name", packageName, "from", from);
    }

    /** A setting kept in the SDK's preferences ("" when unset). */
    String getValue(String key) {
        return appContext.getSharedPreferences(AppConstants.SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    Map<Long, String> getDownloadMap() {
        return downloadMap;
    }

    Map<Long, String> getDownloadStateMap() {
        return downloadStateMap;
    }

    Map<Long, Map<String, String>> getFromMap() {
        return fromMap;
    }

    Map<String, String> getPackageAppIds() {
        return packageAppIds;
    }

    Map<String, String> getTaskIdMap() {
        return taskIdMap;
    }

    AppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    RewardListener getRewardListener() {
        return rewardListener;
    }

    public MdVideoAdListener getMdVideoAdListener() {
        return mdVideoAdListener;
    }

    void onDownloadFinished(String packageName) {
        downloading.remove(packageName);
    }

    /** Loads a market ad's task. */
    class Loader {
        void load(Activity activity, AdData ad, CommonCallBack callback) {
            requestTask(activity, callback, ad.getId(), ad.getPackage_name(), ad.getFrom());
        }
    }

    /** Opens the task's app, or downloads it; AppMonitorTask then times the task. */
    class Launcher {
        void launch(Activity activity, AdData ad) {
            String packageName = ad.getPackage_name();
            taskIdMap.put(packageName, ad.getId());
            AppMonitorTask.monitorEnabled = true;
            if (monitor == null) {
                monitor = new Timer();
                monitor.schedule(new AppMonitorTask(appContext), 3000, 3000);
            }
            if (ActivityUtils.isAppInstalled(activity, packageName)) {
                ActivityUtils.openApp(activity, packageName);
            } else if (downloading.add(packageName)) {
                DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                AsyncTaskRunner.execute(new DownloadApkRunnable(activity, ad.getDownload_link(), packageName, dm,
                        ad.getId(), ad.getFrom(), packageName));
            }
        }
    }
}
