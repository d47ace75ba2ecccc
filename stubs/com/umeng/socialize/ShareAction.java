package com.umeng.socialize;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for Umeng share (com.umeng.socialize), which Maven Central does not serve: only the members this app
 * calls. WeChat shares go to the WeChat OpenSDK (chat or moments); WeChat's answer comes back through
 * WXCallbackActivity. QQ shares fail: this build has no QQ SDK.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage media;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        String error = send();
        if (error == null) UMShareAPI.get(activity).waitFor(platform, listener);
        else if (listener != null) listener.onError(platform, new Throwable(error));
    }

    /** Sends the share; returns why it could not be sent, or null. */
    private String send() {
        if (platform == SHARE_MEDIA.QQ) return "QQ is not installed or not supported (no QQ SDK in this build)";
        IWXAPI api = WXAPIFactory.createWXAPI(activity, UMShareAPI.wxAppId(), false);
        if (!api.isWXAppInstalled()) return "WeChat is not installed";
        api.registerApp(UMShareAPI.wxAppId());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        if (media != null) {
            req.message = media.toWeChat();
        } else {
            req.message = new WXMediaMessage(new WXTextObject(text));
            req.message.description = text;
        }
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req) ? null : "WeChat did not accept the share request";
    }
}
