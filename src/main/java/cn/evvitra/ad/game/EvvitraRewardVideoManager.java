/*
 * Relays rewarded-video ad traffic between the SDK and a host app through a lazily created
 * singleton. setLoadAdCallBack registers the host's EvvitraAdVideoCallBack, which receives both
 * load and show requests from LoadAd and showAd, and setting it turns auto-loading off. A
 * package-private exposure listener receives the video lifecycle from the onRewardVideo* methods:
 * load, request failure, play start and failure, close, click, finish, verify and install.
 * onDestroy clears both callbacks and the singleton, so the next init() creates a fresh manager.
 */
package cn.evvitra.ad.game;

import android.app.Activity;

import cn.evvitra.ad.game.inter.EvvitraAdVideoCallBack;
import cn.evvitra.ad.game.inter.EvvitraRewardVideoAdCallBack;

public class EvvitraRewardVideoManager {
    private static final String TAG = "EvvitraRewardVideoManager";
    private static EvvitraRewardVideoManager evvitraRewardVideoManager;
    private boolean isAutoLoad = true;
    private EvvitraAdVideoCallBack evvitraAdVideoCallBack;
    private EvvitraRewardVideoAdCallBack evvitraRewardVideoAdCallBack;

    /**
     * Synchronized lazy creation: concurrent first calls get one instance, and a new one is built
     * after onDestroy.
     */
    public static synchronized EvvitraRewardVideoManager init() {
        if (evvitraRewardVideoManager == null) {
            evvitraRewardVideoManager = new EvvitraRewardVideoManager();
        }
        return evvitraRewardVideoManager;
    }

    /**
     * False only between registering a host load callback and the next onDestroy.
     */
    boolean isAutoLoad() {
        return isAutoLoad;
    }

    /**
     * 设置加载广告回调
     *
     * @param evvitraAdVideoCallBack EvvitraAdVideoCallBack
     */
    public void setLoadAdCallBack(EvvitraAdVideoCallBack evvitraAdVideoCallBack) {
        this.evvitraAdVideoCallBack = evvitraAdVideoCallBack;
        isAutoLoad = false;
    }

    public void LoadAd(Activity activity, String id) {
        if (evvitraAdVideoCallBack != null) {
            evvitraAdVideoCallBack.onloadAd(activity,id);
        }
    }

    /**
     * Like LoadAd, this is a no-op unless a load callback has been registered; loading and showing
     * both go through that same host callback.
     */
    public void showAd(Activity activity, String id) {
        if (evvitraAdVideoCallBack != null) {
            evvitraAdVideoCallBack.onShowAd(activity,id);
        }
    }

    /**
     * 广告曝光设置回调
     *
     * @param evvitraRewardVideoAdCallBack EvvitraRewardVideoAdCallBack
     */
    void setExposureCallBack(EvvitraRewardVideoAdCallBack evvitraRewardVideoAdCallBack) {
        this.evvitraRewardVideoAdCallBack = evvitraRewardVideoAdCallBack;
    }

    /**
     * 视频加载
     */
    public void onRewardVideoLoadVideo() {
        // Each event method forwards to the exposure listener only when setExposureCallBack has
        // set one; otherwise the event is dropped.
        if (evvitraRewardVideoAdCallBack != null) {
            evvitraRewardVideoAdCallBack.onRewardVideoLoadVideo();
        }
    }

    /**
     * 广告请求失败
     */
    public void onRewardVideoRequestFailed() {
        if (evvitraRewardVideoAdCallBack != null) {
            evvitraRewardVideoAdCallBack.onRewardVideoRequestFailed();
        }
    }

    /**
     * 广告播放开始
     */
    public void onRewardVideoPlayStart() {
        if (evvitraRewardVideoAdCallBack != null) {
            evvitraRewardVideoAdCallBack.onRewardVideoPlayStart();
        }
    }

    /**
     * 广告播放失败
     */
    public void onRewardVideoPlayFailed() {
        if (evvitraRewardVideoAdCallBack != null) {
            evvitraRewardVideoAdCallBack.onRewardVideoPlayFailed();
        }
    }

    /**
     * 广告关闭
     */
    public void onRewardVideoClosed() {
        if (evvitraRewardVideoAdCallBack != null) {
            evvitraRewardVideoAdCallBack.onRewardVideoClosed();
        }
    }

    /**
     * 广告点击
     */
    public void onRewardVideoClicked() {
        if (evvitraRewardVideoAdCallBack != null) {
            evvitraRewardVideoAdCallBack.onRewardVideoClicked();
        }
    }

    /**
     * 广告播放完成
     */
    public void onRewardVideoFinish() {
        if (evvitraRewardVideoAdCallBack != null) {
            evvitraRewardVideoAdCallBack.onRewardVideoFinish();
        }
    }

    /**
     * 广告播放验证
     */
    public void onRewardVideoVerify() {
        if (evvitraRewardVideoAdCallBack != null) {
            evvitraRewardVideoAdCallBack.onRewardVideoVerify();
        }
    }

    /**
     * 下载安装
     */
    public void onRewardVideoInstalled() {
        if (evvitraRewardVideoAdCallBack != null) {
            evvitraRewardVideoAdCallBack.onRewardVideoInstalled();
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Resetting isAutoLoad matters only to holders of the old reference, because the singleton
        // field is cleared and init() will build a new instance anyway.
        evvitraAdVideoCallBack = null;
        evvitraRewardVideoAdCallBack = null;
        isAutoLoad = true;
        evvitraRewardVideoManager = null;
    }
}
