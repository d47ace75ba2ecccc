/*
 * Runs a waterfall over the native feed ad sources configured for one ad space. requestFeeds
 * resets the cursor, stores the activity, id and listener, and starts a request whose success
 * response supplies an ordered list of DataBean entries. getNativeAdData takes the entry at
 * SdkSum, destroys any previous source object, and picks a source implementation by the entry's
 * sdkid string. It then hands that source this manager, the stored image size and both listeners.
 * SdkSum is the shared cursor: it moves past each tried entry, so calling getNativeAdData again
 * tries the next entry, and isLastRequest reads it.
 */
package cn.evvitra.ad.moudle.natives;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.evvitra.ad.b.k.b;
import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.data.network.util.c;
import cn.evvitra.ad.data.network.util.d;
import cn.evvitra.ad.moudle.natives.model.NativeFeedsData;
import cn.evvitra.ad.utils.l;

import java.util.List;

import show.vion.cn.vlion_ad_inter.javabean.MulAdData;
import show.vion.cn.vlion_ad_inter.vlionnative.NativeAdStatusChangeListener;
import show.vion.cn.vlion_ad_inter.vlionnative.NativeListener;

public class NativeManager {
    private static final String TAG = NativeManager.class.getSimpleName();
    private Activity context;
    /**
     * Source object for the entry currently in use; at most one is held, because getNativeAdData
     * destroys the old one before creating the next.
     */
    private b sdkNativeView;
    private NativeAdStatusChangeListener nativeAdStatusChangeListener;
    /**
     * 广告位id
     */
    private String adId;
    /**
     * Ordered entries from a status 0 response, indexed by SdkSum; stays null until such a
     * response arrives.
     */
    private List<MulAdData.DataBean> dataBeens;

    private String clickid;

    /**
     * 初始化 单例对象
     */
    private static NativeManager nativeManager;
    private int width;
    private int height;

    /**
     * Returns this, so it can be chained after initNative and before requestFeeds.
     */
    public NativeManager setNativeAdStatusChangeListener(NativeAdStatusChangeListener nativeAdStatusChangeListener) {
        this.nativeAdStatusChangeListener = nativeAdStatusChangeListener;
        return this;
    }

    /**
     * 添加接受图片的宽高
     */
    public NativeManager setImageAcceptedSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * 创建新的单例对象并返回
     */
    public static synchronized NativeManager initNative() {
        //检查AppInfo如果为空则输出日志
        if (ADManager.getAppInfo() == null) {
            Log.e(TAG, "");
        }
        // A fresh instance is built on every call, replacing whatever the static slot held, so no
        // cursor, list or listener carries over from an earlier request.
        nativeManager = new NativeManager();
        return nativeManager;
    }

    /**
     * Index of the next entry in dataBeens to try; reset to 0 by each requestFeeds.
     */
    private int SdkSum = 0;

    /**
     * The fields are stored before the id check, so a later getNativeAdData still sees this
     * listener. A null or empty id fails at once with code 10, and no request is made.
     */
    public NativeManager requestFeeds(final Activity context, final String id, final NativeListener<NativeFeedsData> listener) {
        SdkSum = 0;
        this.context = context;
        adId = id;
        nativeListener = listener;
        if (TextUtils.isEmpty(id)) {
            if (listener != null)
                listener.onRequestFailed(id, 10, "");
            return this;
        }
        d.a(context, "", id, 3, new c<MulAdData>() {
            @Override
            public void a(MulAdData rsp) {
                // A null response reaches no listener method. Status 0 starts the waterfall at
                // entry 0. Status 1 and 2 are reported as show failures with codes 20 and 21. Any
                // other status is passed on as both code and message text, e.g. status 5 gives
                // code 5 and message "5".
                if (rsp != null) {
                    switch (rsp.getStatus()) {
                        case 0:
                            dataBeens = rsp.getData();
                            getNativeAdData();
                            break;
                        case 2:
                            if (listener != null)
                                listener.onShowFailed(id, 21, "参数检查不通过，或广告位不是SDK对接");
                            break;
                        case 1:
                            if (listener != null)
                                listener.onShowFailed(id, 20, "没有配置发送列表");
                            break;
                        default:
                            int statusError = rsp == null ? 102 : rsp.getStatus();
                            String msg = rsp == null ? "" : rsp.getStatus() + "";
                            l.a(id, statusError, msg + "", listener);
                            break;
                    }

                }
            }

            @Override
            public void a(int code, String msg) {
                // Request failures pass their code and message through unchanged.
                l.a(id, code, msg, listener);
            }
        });
        return this;
    }

    /**
     * Set by requestFeeds, read by getNativeAdData and cleared by onDestroy.
     */
    NativeListener<NativeFeedsData> nativeListener;

    /**
     * 是否为最后一次请求
     */
    public boolean isLastRequest() {
        return cn.evvitra.ad.b.k.c.a(dataBeens, SdkSum);
    }

    /**
     * Checks context (code 19) and id (code 10) on every call. When the list is null or the cursor
     * is already past its end, it returns without calling any listener.
     */
    public void getNativeAdData() {
        if (context == null) {
            if (nativeListener != null)
                nativeListener.onShowFailed(adId, 19, "Context is NUll,检查上下文对象");
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            if (nativeListener != null)
                nativeListener.onShowFailed(adId, 10, "");
            return;
        }

        if (dataBeens != null && SdkSum < dataBeens.size()) {
            MulAdData.DataBean dataBean = dataBeens.get(SdkSum);
            if (null != dataBean) {
                if (sdkNativeView != null) {//是否进行ssp对象的回收,重新创建对象进行初始化
                    sdkNativeView.onDestroy();
                    sdkNativeView = null;
                }
                // Matched as a string, so an sdkid outside these cases goes to default.
                switch (dataBean.getSdkid()) {

                    case "0":
                        sdkNativeView = new cn.evvitra.ad.b.j.b(context, dataBean,-1);
                        break;
                    case "87":
                        sdkNativeView = new cn.evvitra.ad.b.a.b(context, dataBean);
                        break;
                    case "109":
                        sdkNativeView = new cn.evvitra.ad.b.e.b(context, dataBean);
                        break;
                    case "145":
                        sdkNativeView = new cn.evvitra.ad.b.f.b(context, dataBean);
                        break;
                    // Entries with sdkid "147" are skipped by advancing and recursing. For the
                    // list ["147","87"], SdkSum goes from 0 to 1, and the recursive call builds
                    // the "87" source, leaving SdkSum at 2. If the skipped entry was the last one,
                    // code 102 is reported instead.
                    case "147":
                        SdkSum++;
                        if (SdkSum < dataBeens.size()) {
                            getNativeAdData();
                        } else {
                            l.a(adId, 102, "", nativeListener);
                        }
                        return;
                    case "40":
                        sdkNativeView = new cn.evvitra.ad.b.c.b(context, dataBean);
                        break;
                    case "88":
                        sdkNativeView = new cn.evvitra.ad.b.h.c(context, dataBean);
                        break;
                    // An unknown sdkid reports code 102, but the cursor still advances below while
                    // sdkNativeView stays null, so no source is started.
                    default:
                        l.a(adId, 102, "", nativeListener);
                        break;
                }
                // The cursor advances before the source starts, so a further getNativeAdData call
                // lands on the following entry.
                SdkSum++;
                if (sdkNativeView != null) {
                    sdkNativeView.a(this, width, height, nativeListener, nativeAdStatusChangeListener);
                }
            }
        }
    }


    /**
     * 页面销毁时调用
     */
    public void onDestroy() {
        if (sdkNativeView != null) {
            sdkNativeView.onDestroy();
            sdkNativeView = null;
        }

        if (nativeListener != null) {
            nativeListener = null;
        }

        // Only the static slot is cleared; this object's context, dataBeens and SdkSum keep their
        // values.
        if (nativeManager != null) {
            nativeManager = null;
        }
    }
}
