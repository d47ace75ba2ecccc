/*
 * Requests a rewarded-video ad URL from the ad server and opens it in BrowserActivity, either
 * right after the response or later from a preload. loadAd preloads through getUrl(true, ""),
 * which stores the returned URL in mUrl. openNewVideoTask then shows that URL once and clears it,
 * or, when nothing is stored or isForceShow is set, requests a fresh URL and opens it as soon as
 * the response succeeds. Each stage posts a MaidianUtil tracking event carrying mUniqueId and
 * reports to the MagicVideoListener. The instance registers with ListenerManager under a random
 * key, passes that key to the browser page, and receives close and reward notices through update;
 * destory cancels tagged requests and unregisters.
 */
package com.qs.magic.sdk.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qs.magic.sdk.MagicSDK;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.bean.SdkEngineBean;
import com.qs.magic.sdk.listener.ListenerObserver;
import com.qs.magic.sdk.listener.MagicVideoListener;
import com.qs.magic.sdk.util.CommonUtils;
import com.qs.magic.sdk.util.FoxLogger;
import com.qs.magic.sdk.util.GsonUtil;
import com.qs.magic.sdk.util.ListenerManager;
import com.qs.magic.sdk.util.MaidianUtil;

import java.util.UUID;

/**
 * 1、视频激励
 * 2、预加载
*/
public class MagicVideoView implements ListenerObserver {

    private Context mContext;
    private String mUserId;
    private String mAppId;
    private String mAppKey;
    private String mSlotId;
    private String mDeviceId;

    /**
     * URL of a preloaded ad. It is set only by a successful preload response and cleared once
     * shown, so a non-empty value lets a show skip the network.
     */
    private String mUrl;

    /**
     * Id attached to every tracking event of one request-and-show cycle. getUrl sets it, reusing
     * the id openNewVideoTask passes in.
     */
    private String mUniqueId;

    private MagicVideoListener mMagicVideoListener;
    /**
     * Kept so destory can reach the OkHttp client. It stays null until the first getUrl call, and
     * in that case destory skips cancellation.
     */
    private OkGo okGo;

    /**
     * Random key under which this view registers with ListenerManager. It also tags the HTTP
     * request and is handed to BrowserActivity as KEY_SDK_AD_UUID.
     */
    private String mkey;

    public MagicVideoView(Context context, String userId, String appId, String appKey, String slotId, String deviceId, MagicVideoListener listener) {
        mContext = context;
        mUserId = userId;
        mAppId = appId;
        mAppKey = appKey;
        mSlotId = slotId;
        mDeviceId = deviceId;
        mMagicVideoListener = listener;

        //注册监听
        mkey = UUID.randomUUID().toString();
        // Pair every construction with a destory call, which unregisters this observer again.
        ListenerManager.getInstance().registrationObserver(this,mkey);
    }

    /**
     * 检查本地加载的广告
     */
    public boolean checkLocalData(){
       // True only after a preload has stored a URL that has not been shown yet. A null or empty
       // mUrl means no preload has succeeded or the ad was already consumed.
       if(CommonUtils.isEmpty(mUrl)){
           return false;
       }
       return true;
    }

    /**
     * 加载广告
     */
    public void loadAd(){
        // The empty id makes getUrl generate a fresh mUniqueId, and with isInit true a successful
        // response only caches the URL instead of opening a page.
        getUrl(true, "");
    }


    /**
     * 显示广告
     */
    public void openNewVideoTask(Context context,boolean isForceShow){
        // A null context returns silently, with no tracking event and no listener callback.
        if(context == null){
            return;
        }
        // For example, after a successful loadAd with isForceShow false, the else branch opens the
        // cached URL. With isForceShow true the cache is bypassed but left in mUrl, and a new
        // request runs; its page opens only if that response succeeds.
        if(CommonUtils.isEmpty(mUrl) || isForceShow){
            //打点 视频激励广告触发
            mUniqueId = UUID.randomUUID().toString();
            MaidianUtil.build("0.100.1.0", 2)
                    .set("type", "2") // 不限 固定为激励视频
                    .set("slot_id", "" + mSlotId)
                    .set("app_key", "" + mAppKey)
                    .set("is_prestrain", "0") // 是否已经预加载 1 已完成预加载
                    .set("unique_id", "" + mUniqueId)
                    .post();
            // Passing the new id keeps the trigger event above and all request events of this call
            // under one unique_id.
            getUrl(false, mUniqueId);
        }else{
            //打点 视频激励广告触发
            MaidianUtil.build("0.100.1.0", 2)
                    .set("type", "2") // 不限 固定为激励视频
                    .set("slot_id", "" + mSlotId)
                    .set("app_key", "" + mAppKey)
                    .set("is_prestrain", "1") // 是否已经预加载 1 已完成预加载
                    .set("unique_id", "" + mUniqueId)
                    .post();
            //打点 广告展示 根据最后一次刷新的uniqueId进行展示
            MaidianUtil.build("0.100.4.0", 2)
                    .set("type", "2") // 不限 固定为激励视频
                    .set("slot_id", "" + mSlotId)
                    .set("app_key", "" + mAppKey)
                    .set("is_prestrain", "1") // 是否已经预加载 1 已完成预加载
                    .set("unique_id", "" + mUniqueId)
                    .post();
            // This branch keeps mUniqueId from the last getUrl call, so its show events match the
            // preload's request events.
            if (mMagicVideoListener != null){
                mMagicVideoListener.onMagicAdShow();
            }
            //打开新的页面
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("key_url", mUrl);
            intent.putExtra("KEY_SDK_AD_UUID",mkey);
            // NEW_TASK is required when startActivity is called from a non-Activity context such
            // as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Clearing the URL shows each preloaded ad at most once. The next call makes a new
            // request unless loadAd runs again.
            mUrl = null;
        }
    }


    /**
     * 获取广告地址
     * @param isInit 是否为预加载
     * @param  unique_id 为空时重新生成
     */
    private void getUrl(boolean isInit, String unique_id){
        // A null or empty id yields a new random one. The callbacks read this field when the
        // response arrives, so a second getUrl call before then changes the id they report.
        mUniqueId = CommonUtils.isEmpty(unique_id) ? UUID.randomUUID().toString() : unique_id;
        try {
            // A missing MagicSDK instance is only tracked and logged; the request below is still
            // sent.
            if (MagicSDK.getSelf() == null) {
                //打点 SDK未初始化
                MaidianUtil.build("0.100.6.0", 2)
                        .set("type", "2") // 不限 固定为激励视频
                        .set("slot_id", "" + mSlotId)
                        .set("app_key", "" + mAppKey)
                        .set("is_prestrain", isInit ? "1" : "0") // 是否已经预加载 1 已完成预加载
                        .set("unique_id", mUniqueId)
                        .post();
                FoxLogger.Logger().e("请先在Application onCreate中初始化调用MagicSDK.init() 初始化SDK");
            }
        }catch (Exception e){

        }
        //打点 广告请求
        MaidianUtil.build("0.100.2.0", 2)
                .set("type", "2") // 不限 固定为激励视频
                .set("slot_id", "" + mSlotId)
                .set("app_key", "" + mAppKey)
                .set("is_prestrain", isInit ? "1" : "0") // 是否已经预加载 1 已完成预加载
                .set("unique_id", mUniqueId)
                .post();


        // onMagicRequestAd fires before the request goes out, for both preload and direct show.
        if(mMagicVideoListener != null){
            mMagicVideoListener.onMagicRequestAd();
        }

        // Stored only so destory can cancel requests tagged with mkey on this client.
        okGo = OkGo.getInstance();
        ((PostRequest)((PostRequest)((PostRequest)((PostRequest)((PostRequest)((PostRequest)((PostRequest)OkGo.
                <String>post("https://ads.example/video/sdkEngineUrl")
                .params("appKey", mAppKey))
                .params("slotId", mSlotId))
                .params("deviceId", !CommonUtils.isEmpty(mDeviceId) ? mDeviceId : CommonUtils.getPesudoDeviceId(mContext)))
                .params("userId", mUserId))
                .params("localPackages", SPUtils.getInstance("magic_sdk").getString("KEY_SDK_AD_APP_LIST", "")))
                .params("imei", ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) ==  PackageManager.PERMISSION_GRANTED ? PhoneUtils.getIMEI() : ""))
                .params("version", "1.2.2.7"))
                .tag(mkey)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null response produces no callback at all.
                        if(response != null){
                            String object = response.body();
                            // An empty body takes the failure branch below and reports
                            // onMagicAdFailed rather than onMagicAdEmpty.
                            if(!CommonUtils.isEmpty(object)){
                                SdkEngineBean sdkEngineBean = GsonUtil.GsonToBean(object, SdkEngineBean.class);
                                // Success needs a parsed bean, non-null data and a non-empty url;
                                // anything short of that is reported as an empty ad.
                                if(sdkEngineBean != null
                                        && sdkEngineBean.getData() != null
                                        && !CommonUtils.isEmpty(sdkEngineBean.getData().getUrl())){
                                    if(mMagicVideoListener != null){
                                        mMagicVideoListener.onMagicAdSuccessed();
                                    }
                                    //打点 广告请求成功
                                    MaidianUtil.build("0.100.3.0", 2)
                                            .set("type", "2") // 不限 固定为激励视频
                                            .set("slot_id", "" + mSlotId)
                                            .set("app_key", "" + mAppKey)
                                            .set("is_prestrain", isInit ? "1" : "0") // 是否已经预加载 1 已完成预加载
                                            .set("unique_id", mUniqueId)
                                            .post();
                                    // A direct show opens the page at once and leaves mUrl
                                    // untouched. A preload only caches the URL for
                                    // openNewVideoTask to use.
                                    if(!isInit){
                                        //打开新的页面
                                        openNewActivity(mContext,  sdkEngineBean.getData().getUrl());
                                    }else{
                                        mUrl = sdkEngineBean.getData().getUrl();
                                    }
                                }else{
                                    //打点 广告请求失败
                                    MaidianUtil.build("0.100.3.2", 2)
                                            .set("type", "2") // 不限 固定为激励视频
                                            .set("slot_id", "" + mSlotId)
                                            .set("app_key", "" + mAppKey)
                                            .set("is_prestrain", isInit ? "1" : "0") // 是否已经预加载 1 已完成预加载
                                            .set("unique_id", mUniqueId)
                                            .post();
                                    // The server answered, but with no usable url, so the listener
                                    // hears onMagicAdEmpty rather than a failure.
                                    if(mMagicVideoListener != null){
                                        mMagicVideoListener.onMagicAdEmpty();
                                    }
                                }
                            }else{
                                //打点 数据解析返回
                                MaidianUtil.build("0.100.3.1", 2)
                                        .set("type", "2") // 不限 固定为激励视频
                                        .set("type", "2") // 不限 固定为激励视频
                                        .set("slot_id", "" + mSlotId)
                                        .set("app_key", "" + mAppKey)
                                        .set("is_prestrain", isInit ? "1" : "0") // 是否已经预加载 1 已完成预加载
                                        .set("unique_id", mUniqueId)
                                        .set("msg", "数据解析失败：" + (response != null ? response.message() : ""))
                                        .post();

                                if(mMagicVideoListener != null){
                                    mMagicVideoListener.onMagicAdFailed(response);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network and HTTP errors end here and pass the raw response to
                        // onMagicAdFailed.
                        super.onError(response);
                        //打点 广告请求失败
                        MaidianUtil.build("0.100.3.1", 2)
                                .set("type", "2") // 不限 固定为激励视频
                                .set("slot_id", "" + mSlotId)
                                .set("app_key", "" + mAppKey)
                                .set("is_prestrain", isInit ? "1" : "0") // 是否已经预加载 1 已完成预加载
                                .set("unique_id", mUniqueId)
                                .set("msg", "请求失败：" + (response != null ? response.message() : ""))
                                .post();
                        if(mMagicVideoListener != null){
                            mMagicVideoListener.onMagicAdFailed(response);
                        }
                    }
                });
    }

    /**
     * Called only after a successful non-preload request. It posts the show event and calls
     * onMagicAdShow before starting BrowserActivity with the given url and this view's key.
     */
    private void openNewActivity(Context context, String url){
        // The callback passes mContext here, so a view built with a null context never shows a
        // directly requested ad.
        if(context == null){
            return;
        }
        //打点 广告展示 根据最后一次刷新的uniqueId进行展示
        MaidianUtil.build("0.100.4.0", 2)
                .set("type", "2") // 不限 固定为激励视频
                .set("slot_id", "" + mSlotId)
                .set("app_key", "" + mAppKey)
                .set("is_prestrain", "0") // 是否已经预加载 1 已完成预加载
                .set("unique_id", "" + mUniqueId)
                .post();
        if(mMagicVideoListener != null){
            mMagicVideoListener.onMagicAdShow();
        }

        //打开新的页面
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("KEY_SDK_AD_UUID",mkey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*
    取消请求并注销监听
     */
    public void destory(){
        // okGo is null when no request was ever made. Otherwise any pending request tagged with
        // this view's key is cancelled.
        if(okGo != null){
            OkGo.cancelTag(okGo.getOkHttpClient(), mkey);
        }
        if(ListenerManager.getInstance() != null){
            ListenerManager.getInstance().unregistrationObserver(this);
        }
    }

    /**
     * Only types containing KEY_AD_CLOSE are handled, so any type with that substring matches.
     * value is cast to String, so it must be a String or null. Every close reports onMagicAdClose;
     * a non-empty value also counts as a reward. For example, a close with a null value calls
     * onMagicAdClose(null) only, while "coin" calls both onMagicAdClose and onMagicRewarded.
     */
    @Override
    public void update(String type, Object value) {
        // Without a context the notice is ignored: no tracking event and no listener call.
        if(mContext != null){
            if (!CommonUtils.isEmpty(type) && type.contains("KEY_AD_CLOSE") ){
                //打点 广告关闭
                MaidianUtil.build("0.100.5.0", 2)
                        .set("type", "2") // 不限 固定为激励视频
                        .set("slot_id", "" + mSlotId)
                        .set("app_key", "" + mAppKey)
                        .set("is_prestrain", "0") // 是否已经预加载 1 已完成预加载
                        .set("unique_id", "" + mUniqueId)
                        .set("reward_type", "" + (String)value)
                        .post();
                if(mMagicVideoListener != null){
                    mMagicVideoListener.onMagicAdClose((String) value);
                }
                //广告获得奖励
                if(!CommonUtils.isEmpty((String)value) && mMagicVideoListener != null){
                    mMagicVideoListener.onMagicRewarded((String)value);
                }
            }
        }
    }
}
