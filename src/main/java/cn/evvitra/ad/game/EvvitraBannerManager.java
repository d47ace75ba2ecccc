/*
 * Relays banner-ad traffic between the SDK and a host app through a lazily created singleton. The
 * host registers a load callback with setLoadAdCallBack, which also switches off auto-loading, and
 * LoadAd forwards requests to it. Package code registers an exposure listener, and the onBanner*
 * methods forward show, failure, click and install events to that listener. onDestroy clears both
 * callbacks and the singleton, so the next init() starts again with auto-loading on.
 */
package cn.evvitra.ad.game;

import android.app.Activity;
import android.view.ViewGroup;

import cn.evvitra.ad.game.inter.EvvitraAdCallBack;
import cn.evvitra.ad.game.inter.EvvitraBannerAdCallBack;

public class EvvitraBannerManager {
    private static final String TAG = "EvvitraBannerManager";
    private static EvvitraBannerManager bannerManager;
    private boolean isAutoLoad = true;
    private EvvitraAdCallBack evvitraAdCallBack;
    private EvvitraBannerAdCallBack evvitraBannerAdCallBack;

    /**
     * Synchronized so that concurrent first calls create only one instance; after onDestroy it
     * creates a new one.
     */
    public static synchronized EvvitraBannerManager init() {
        if (bannerManager == null) {
            bannerManager = new EvvitraBannerManager();
        }
        return bannerManager;
    }

    boolean isAutoLoad() {
        return isAutoLoad;
    }

    /**
     * 设置加载广告回调
     *
     * @param evvitraAdCallBack EvvitraAdCallBack
     */
    public void setLoadAdCallBack(EvvitraAdCallBack evvitraAdCallBack) {
        this.evvitraAdCallBack = evvitraAdCallBack;
        isAutoLoad = false;
    }

    /**
     * Does nothing until a load callback has been registered.
     */
    public void LoadAd(Activity context, ViewGroup adContainer, String id) {
        if (evvitraAdCallBack != null) {
            evvitraAdCallBack.onloadAd(context, adContainer, id);
        }
    }

    /**
     * 广告曝光设置回调
     *
     * @param evvitraBannerAdCallBack EvvitraBannerAdCallBack
     */
    void setExposureCallBack(EvvitraBannerAdCallBack evvitraBannerAdCallBack) {
        this.evvitraBannerAdCallBack = evvitraBannerAdCallBack;
    }

    /**
     * 广告展示成功
     */
    public void onBannerShowSuccess() {
        // Each event method below is a no-op when no exposure listener is set.
        if (evvitraBannerAdCallBack != null) {
            evvitraBannerAdCallBack.onBannerShowSuccess();
        }
    }

    /**
     * 广告展示失败
     */
    public void onBannerShowFailed() {
        if (evvitraBannerAdCallBack != null) {
            evvitraBannerAdCallBack.onBannerShowFailed();
        }
    }

    /**
     *  广告点击
     */
    public void onBannerClicked() {
        if (evvitraBannerAdCallBack != null) {
            evvitraBannerAdCallBack.onBannerClicked();
        }
    }


    /**
     * 下载安装
     */
    public void onBannerInstalled() {
        if (evvitraBannerAdCallBack != null) {
            evvitraBannerAdCallBack.onBannerInstalled();
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        evvitraAdCallBack = null;
        evvitraBannerAdCallBack = null;
        isAutoLoad = true;
        bannerManager = null;
    }
}
