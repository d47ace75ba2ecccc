package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.drabevia.sdk.mdsdk.common.AdData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the MiDong offer-wall SDK (com.drabevia.sdk.mdsdk), which Maven Central does not serve: only the
 * members this app calls. The ad service is not rebuilt: the wall is a few ads kept here, served page by page
 * once init has been called; opening an ad shows its page.
 */
public class AdManager {
    private static final List<AdData> ADS = Arrays.asList(
            new AdData("1", "每日签到", "https://example.com/md/ad1.png", "连续签到领取奖励", "+0.30元", true,
                    "https://example.com/md/ad1"),
            new AdData("2", "新人试玩", "https://example.com/md/ad2.png", "下载并试玩3分钟", "+1.50元", false,
                    "https://example.com/md/ad2"),
            new AdData("3", "注册任务", "https://example.com/md/ad3.png", "完成注册即可领取", "+2.00元", false,
                    "https://example.com/md/ad3"));
    private static AdManager instance;
    private String appId;

    private AdManager() {
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public void init(Context context, String appId, String userId, String appKey, String imei) {
        this.appId = appId;
    }

    /** Posts page {@code page} (from 1) of {@code pageSize} ads on the main looper; fails before init. */
    public void getAdListAsync(Activity activity, final GetAdListListener listener, int page, int pageSize) {
        final boolean ready = appId != null;
        int from = Math.max(0, (page - 1) * pageSize);
        final List<AdData> ads = new ArrayList<>(ADS.subList(Math.min(from, ADS.size()), Math.min(from + pageSize, ADS.size())));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ready) listener.onLoadAdFailure();
                else if (ads.isEmpty()) listener.onAdEmpty();
                else listener.onLoadAdSuccess(ads);
            }
        });
    }

    /** Opens the ad's page. */
    public void openOrDownLoadApps(Activity activity, AdData ad, boolean isSign) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getDownload_link())));
    }
}
