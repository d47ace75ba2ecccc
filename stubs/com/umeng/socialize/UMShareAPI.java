package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share (com.umeng.socialize), which Maven Central does not serve: only the members this app
 * calls, plus the WeChat app id and the hand-back of WeChat's answer to the waiting share's listener.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    /** The WeChat app id: system property {@code umeng.wx.appid}, else the id the app itself registers. */
    public static String wxAppId() {
        return System.getProperty("umeng.wx.appid", "YOUR_WECHAT_APP_ID");
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QQ) {
            return activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") != null;
        }
        return WXAPIFactory.createWXAPI(activity, wxAppId(), false).isWXAppInstalled();
    }

    /** Forgets the share waiting for WeChat's answer. */
    public void release() {
        waitFor(null, null);
    }

    synchronized void waitFor(SHARE_MEDIA platform, UMShareListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    /** WeChat's answer to a share request: reported to the listener of the share that sent it. */
    public void onWXResp(BaseResp resp) {
        SHARE_MEDIA p;
        UMShareListener l;
        synchronized (this) {
            p = platform;
            l = listener;
        }
        if (!(resp instanceof SendMessageToWX.Resp) || l == null) return;
        waitFor(null, null);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) l.onResult(p);
        else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) l.onCancel(p);
        else l.onError(p, new Throwable("WeChat share failed: " + resp.errCode + " " + resp.errStr));
    }
}
