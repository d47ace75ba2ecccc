/*
 * Relays native-ad traffic between the SDK and a host app through a lazily created singleton.
 * setLoadAdCallBack registers the host's EvvitraAdNativeCallBack, which receives load requests
 * from LoadAd, and setting it also turns auto-loading off. A package-private exposure listener
 * receives request, show, click, close and install events from the onNative* methods. onDestroy
 * clears both callbacks and the singleton, so a later init() returns a fresh manager with
 * auto-loading on again.
 */
package cn.evvitra.ad.game;

import android.app.Activity;
import android.view.View;

import cn.evvitra.ad.game.inter.EvvitraAdNativeCallBack;
import cn.evvitra.ad.game.inter.EvvitraNativeAdCallBack;

public class EvvitraNativeManager {
    private static final String TAG = "EvvitraNativeManager";
    private static EvvitraNativeManager evvitraNativeManager;
    private boolean isAutoLoad = true;
    private EvvitraAdNativeCallBack evvitraAdNativeCallBack;
    private EvvitraNativeAdCallBack evvitraNativeAdCallBack;

    /**
     * Synchronized so that concurrent first calls share one instance; the instance is recreated
     * after onDestroy has cleared it.
     */
    public static synchronized EvvitraNativeManager init() {
        if (evvitraNativeManager == null) {
            evvitraNativeManager = new EvvitraNativeManager();
        }
        return evvitraNativeManager;
    }

    /**
     * True until a host load callback is registered, and true again after onDestroy.
     */
    boolean isAutoLoad() {
        return isAutoLoad;
    }

    /**
     * 设置加载广告回调
     *
     * @param evvitraAdNativeCallBack EvvitraAdNativeCallBack
     */
    public void setLoadAdCallBack(EvvitraAdNativeCallBack evvitraAdNativeCallBack) {
        this.evvitraAdNativeCallBack = evvitraAdNativeCallBack;
        isAutoLoad = false;
    }

    /**
     * Silently ignored until a load callback has been registered.
     */
    public void LoadAd(Activity activity, String id) {
        if (evvitraAdNativeCallBack != null) {
            evvitraAdNativeCallBack.onloadAd(activity,id);
        }
    }

    /**
     * 广告曝光设置回调
     *
     * @param evvitraNativeAdCallBack EvvitraNativeAdCallBack
     */
    void setExposureCallBack(EvvitraNativeAdCallBack evvitraNativeAdCallBack) {
        this.evvitraNativeAdCallBack = evvitraNativeAdCallBack;
    }

    /**
     * 广告请求失败
     */
    public void onNativeRequestFailed() {
        if (evvitraNativeAdCallBack != null) {
            evvitraNativeAdCallBack.onNativeRequestFailed();
        }
    }

    /**
     * 广告请求成功
     */
    public void onNativeRequestSuccess(View view) {
        // Hands the ad view to the exposure listener; as with every event method here, nothing
        // happens when no listener is set.
        if (evvitraNativeAdCallBack != null) {
            evvitraNativeAdCallBack.onNativeRequestSuccess(view);
        }
    }

    /**
     * 广告展示成功
     */
    public void onNativeShowSuccess() {
        if (evvitraNativeAdCallBack != null) {
            evvitraNativeAdCallBack.onNativeShowSuccess();
        }
    }

    /**
     * 广告展示失败
     */
    public void onNativeShowFailed() {
        if (evvitraNativeAdCallBack != null) {
            evvitraNativeAdCallBack.onNativeShowFailed();
        }
    }

    /**
     * 广告点击
     */
    public void onNativeClicked() {
        if (evvitraNativeAdCallBack != null) {
            evvitraNativeAdCallBack.onNativeClicked();
        }
    }

    /**
     * 广告关闭
     */
    public void onNativeClosed() {
        if (evvitraNativeAdCallBack != null) {
            evvitraNativeAdCallBack.onNativeClosed();
        }
    }


    /**
     * 下载安装
     */
    public void onNativeInstalled() {
        if (evvitraNativeAdCallBack != null) {
            evvitraNativeAdCallBack.onNativeInstalled();
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        evvitraAdNativeCallBack = null;
        evvitraNativeAdCallBack = null;
        isAutoLoad = true;
        evvitraNativeManager = null;
    }
}
