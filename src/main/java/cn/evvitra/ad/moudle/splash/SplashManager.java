/*
 * Requests and shows splash ads for one ad space as a waterfall over the configured sources, using
 * a static instance that is created lazily. Callers set the container, image size, skip view,
 * target class and auto-jump flag. They then call either showSplash, which builds each source
 * straight into the container, or loadSplahView followed by showSplahView, which loads first and
 * attaches the view later. A status 0 response stores an ordered DataBean list. getSplashAdData
 * takes the entry at SdkSum, swaps in a source chosen by sdkid and advances SdkSum, so a repeated
 * call tries the next entry. onResume, onPause and onDestroy forward the activity lifecycle to the
 * held views.
 */
package cn.evvitra.ad.moudle.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvitra.ad.b.k.b;
import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.data.network.util.c;
import cn.evvitra.ad.data.network.util.d;
import cn.evvitra.ad.utils.l;
import cn.evvitra.ad.utils.m;

import java.util.List;

import show.vion.cn.vlion_ad_inter.banner.VlionBaseView;
import show.vion.cn.vlion_ad_inter.javabean.MulAdData;
import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;

//启动页类管理
public class SplashManager {
    private static final String TAG = SplashManager.class.getSimpleName();
    private Activity context;
    /**
     * Source object for the current entry; destroyed and replaced on each getSplashAdData attempt.
     */
    private b sdkSplashView;
    private VlionBaseView splashBaseView;

    /**
     * Used only by the sdkid "0" source, where it is passed to the constructor.
     */
    private int adScalingModel;

    private ViewGroup splashViewContainer;
    /**
     * Null when the one-argument setSplashViewContainer is used.
     */
    private ViewGroup.LayoutParams splashViewLayoutParams;

    private int imgErrorId;
    private TextView skipTextView;

    private Class<?> targetClass;
    /**
     * Passed along with targetClass to m.a and to each source, both on failure paths and when
     * starting a source.
     */
    private boolean autoJump = true;

    private String adId;
    private List<MulAdData.DataBean> dataBeens;
    private SplashViewListener splashListener;

    /**
     * 初始化 单例对象
     */
    private static SplashManager splashManager;
    private int width;
    private int height;

    /**
     * Creates an instance only when the slot is empty, so settings made on it persist across calls
     * until onDestroy clears the slot.
     */
    public static synchronized SplashManager getInstance() {
        //检查AppInfo如果为空则输出日志
        if (ADManager.getAppInfo() == null) {
            Log.e(TAG, "");
        }
        if (splashManager == null) {
            splashManager = new SplashManager();
        }
        return splashManager;
    }

    /**
     * 添加接受图片的宽高
     */
    public void setImageAcceptedSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 设置跳转页面，当展示失败后会启动这个页面
     */
    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * 设置是否自动跳转，默认是 true
     */
    public void setAutoJumpToTargetWhenShowFailed(boolean autoJump) {
        this.autoJump = autoJump;
    }

    /**
     * 添加开屏容器
     */
    public void setSplashViewContainer(ViewGroup splashViewContainer) {
        setSplashViewContainer(splashViewContainer, null);
    }

    /**
     * 设置开屏容器
     *
     * @param splashViewContainer
     * @param splashViewLayoutParams splash容器的布局参数,see ViewGroup.LayoutParams
     */
    public void setSplashViewContainer(ViewGroup splashViewContainer, ViewGroup.LayoutParams splashViewLayoutParams) {
        this.splashViewContainer = splashViewContainer;
        this.splashViewLayoutParams = splashViewLayoutParams;
    }

    private void setImageErrorId(int imgErrorId) {
        this.imgErrorId = imgErrorId;
    }

    /**
     * 设置广告适配模式
     *
     * @param adScalingModel 广告适配模式
     */
    public void setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
    }

    /**
     * 设置自定义的跳过按钮
     *
     * @param skipView TextView
     */
    public void setSkip_ad(TextView skipView) {
        this.skipTextView = skipView;
    }

    /**
     * 请求和展示开屏广告
     *
     * @param activity
     * @param adspace  广告位ID
     * @param listener
     */
    public void showSplash(final Activity activity, final String adspace, final SplashViewListener listener) {
        // The id is checked first (code 10) and then the container (code 11), both before any
        // request. adId and splashListener are stored before these checks, but context is stored
        // only after them.
        this.adId = adspace;
        this.splashListener = listener;
        if (TextUtils.isEmpty(adspace)) {
            if (listener != null)
                listener.onShowFailed(adspace, 10, "");
            return;
        }
        if (splashViewContainer == null) {
            if (listener != null)
                listener.onShowFailed(adspace, 11, "");
            return;
        }
        // The cursor is reset only once validation passes, so an early return leaves the previous
        // SdkSum in place.
        SdkSum = 0;
        if (TextUtils.isEmpty(adId)) {
            if (splashListener != null)
                splashListener.onShowFailed(adId, 10, "");
            return;
        }
        this.context = activity;
        this.adId = adspace;
        this.splashListener = listener;
        d.a(activity, "", adspace, 2, new c<MulAdData>() {
            @Override
            public void a(MulAdData rsp) {
                // Status 0 stores the list and starts at entry 0. Status 1 and 2 report codes 20
                // and 21. Any other status is passed on as code and text, e.g. status 3 gives code
                // 3 and message "3".
                switch (rsp.getStatus()) {
                    case 0:
                        dataBeens = rsp.getData();
                        getSplashAdData();

                        break;
                    case 2:
                        if (listener != null)
                            listener.onShowFailed(adspace, 21, "参数检查不通过，或广告位不是SDK对接");
                        break;
                    case 1:
                        if (listener != null)
                            listener.onShowFailed(adspace, 20, "没有配置发送列表");
                        break;
                    default:
                        int statusError = rsp == null ? 102 : rsp.getStatus();
                        String msg = rsp == null ? "" : rsp.getStatus() + "";
                        l.a(adspace, statusError, msg + "", listener);
                        break;
                }
            }

            @Override
            public void a(int code, String msg) {
                // Only on request failure is m.a called with the target class and auto-jump flag
                // after the listener is told; the status-based failures above do not call it.
                l.a(adspace, code, msg, listener);
                m.a(activity, targetClass, autoJump);
            }
        });
    }

    /**
     * Index of the next entry to try in dataBeens.
     */
    private int SdkSum = 0;
    /**
     * Selects the load-only path for the next source that is built. loadSplahView sets it; it is
     * cleared once that source is started, or when the list runs out at an sdkid "147" entry.
     */
    private boolean isLoad = false;

    /**
     * 加载广告控件
     *
     * @param activity 当前页面Activity
     * @param adspace  广告位id
     * @param listener
     */
    public SplashManager loadSplahView(final Activity activity, final String adspace, final SplashViewListener listener) {
        // Set before showSplash so that the first source built uses the load path, which takes no
        // container.
        isLoad = true;
        showSplash(activity, adspace, listener);
        return this;
    }

    /**
     * 在对应的回调广告控件加载成功后，可以进行展示广告
     */
    public SplashManager showSplahView() {
        // Does nothing until getSplashAdData has created a source.
        if (sdkSplashView != null) {
            sdkSplashView.a(splashViewContainer);
        }
        return this;
    }

    /**
     * 是否为最后一次请求
     */
    public boolean isLastRequest() {
        return cn.evvitra.ad.b.k.c.a(dataBeens, SdkSum);
    }

    /**
     * Checks context (code 19) and id (code 10) on every call. It returns silently when the list
     * is null or the cursor is past its end.
     */
    public void getSplashAdData() {
        if (context == null) {
            if (splashListener != null)
                splashListener.onShowFailed(adId, 19, "Context is NUll,检查上下文对象");
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            if (splashListener != null)
                splashListener.onShowFailed(adId, 10, "");
            return;
        }

        if (dataBeens != null && SdkSum < dataBeens.size()) {
            MulAdData.DataBean dataBean = dataBeens.get(SdkSum);
            if (null != dataBean) {
                if (null != sdkSplashView) {
                    sdkSplashView.onDestroy();
                    sdkSplashView = null;
                }
                // The container is made visible before each attempt, so an earlier hidden state
                // does not carry into the next source.
                if (splashViewContainer != null && splashViewContainer.getVisibility() != View.VISIBLE) {
                    splashViewContainer.setVisibility(View.VISIBLE);
                }

                switch (dataBean.getSdkid()) {
                    case "114":
                        sdkSplashView = new cn.evvitra.ad.b.b.b(context, dataBean);
                        break;
                    // Entries with sdkid "147" are skipped by advancing and recursing. When none
                    // remain, it reports code 102, calls m.a with the target class and auto-jump
                    // flag, and clears isLoad.
                    case "147":
                        SdkSum++;
                        if (SdkSum < dataBeens.size()) {
                            getSplashAdData();
                        } else {
                            l.a(adId, 102, "", splashListener);
                            m.a(context, targetClass, autoJump);
                            isLoad = false;
                        }
                        return;
                    case "87":
                        sdkSplashView = new cn.evvitra.ad.b.a.b(context, dataBean);
                        break;
                    case "109":
                        sdkSplashView = new cn.evvitra.ad.b.e.b(context, dataBean);
                        break;
                    case "153":
                        sdkSplashView = new cn.evvitra.ad.b.d.b(context, dataBean);
                        break;
                    case "88":
                        sdkSplashView = new cn.evvitra.ad.b.h.c(context, dataBean);
                        break;
                    case "40":
                        sdkSplashView = new cn.evvitra.ad.b.c.b(context, dataBean);
                        break;
                    case "0":
                        sdkSplashView = new cn.evvitra.ad.b.j.b(context, dataBean, adScalingModel);
                        break;
                    // An unknown sdkid reports code 102 while the cursor still advances;
                    // sdkSplashView is null here, so nothing is started below.
                    default:
                        l.a(adId, 102, "", splashListener);
                        break;
                }
                SdkSum++;
                // The load path starts the source without a container, and showSplahView attaches
                // it later. isLoad is cleared, so any later attempt takes the direct path with
                // splashViewContainer.
                if (isLoad) {
                    if (sdkSplashView != null) {
                        sdkSplashView.a(skipTextView, width, height, targetClass, autoJump, splashListener);
                    }
                    isLoad = false;
                } else {
                    if (sdkSplashView != null) {
                        sdkSplashView.a(splashViewContainer, skipTextView, width, height, targetClass, autoJump, splashListener);
                    }
                }
            }
        }
    }

    /**
     * 需要在Activity的onResume()方法中添加
     */
    public void onResume() {
        if (null != splashBaseView) {
            splashBaseView.onResume();
        }
        if (null != sdkSplashView) {
            sdkSplashView.onResume();
        }
    }

    /**
     * 需要在Activity的onPause()方法中添加
     */
    public void onPause() {
        if (null != splashBaseView) {
            splashBaseView.onPause();
        }
        if (null != sdkSplashView) {
            sdkSplashView.onPause();
        }
    }

    /**
     * 页面销毁时调用
     */
    public void onDestroy() {
        // Releases both views, empties the container, and clears the listener and the static slot,
        // so the next getInstance builds an instance with default settings.
        if (null != sdkSplashView) {
            sdkSplashView.onDestroy();
            sdkSplashView = null;
        }

        if (null != skipTextView) {
            skipTextView = null;
        }

        if (null != splashBaseView) {
            splashBaseView.onDestroy();
            splashBaseView = null;
        }

        if (null != splashViewContainer) {
            splashViewContainer.removeAllViews();
        }

        if (splashListener != null) {
            splashListener = null;
        }

        if (splashManager != null) {
            splashManager = null;
        }
    }

    /**
     * 上报错误信息
     *
     * @param e
     * @param context
     */
    private void updateLog(Throwable e, Context context) {
        // The cause is logged only in debug mode. The app id and a one-element array holding
        // e.toString() are then passed to d.a.
        Throwable cause = e.getCause();
        if (ADManager.isSDKDebug()) {
            Log.e("updateLog: ", cause + "");
        }
        String[] error = new String[1];
        error[0] = e.toString();
        d.a(context, ADManager.getAppInfo().getAppid(), error);
    }
}
