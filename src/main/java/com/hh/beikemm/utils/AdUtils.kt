/*
 * Loads a rewarded video from one of several ad SDKs, one method per SDK, and shows it from that
 * SDK's load-success callback, so the ad appears after the method has returned. Each method builds
 * a request, attaches a listener and then starts loading. Results reach the caller only through
 * OnRewardVideoListener: onVideoComplete when playback ends, and onAdClose with an SDK label and
 * the caller's joinId when the ad closes. Every onAdClose is gated by Utils.isFastClick(). Load
 * and play errors are only logged. The RewardVideoAD path keeps its current instance in a shared
 * field that each call replaces.
 */
package com.hh.beikemm.utils

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.hh.beikemm.app.BKApplication
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.listener.OnRewardVideoListener
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.sigmob.windad.WindAdError
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest
import com.sigmob.windad.rewardedVideo.WindRewardInfo
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener
import kotlin.jvm.JvmStatic

object AdUtils {

    /**
     * 穿山甲
     */
    const val SDK_CSJ = "31011001"

    const val SDK_RS = "31051001"

    /**
     * sigmob
     */
    const val SDK_SIGMOB = "31041001"

    /**
     * 优量汇
     */
    const val SDK_YLH = "31021001"

    /**
     * 优量汇激励视频广告
     */
    private var rewardVideoAD: RewardVideoAD? = null


    /**
     * 穿山甲
     */
    @JvmStatic
    fun loadRewardVideoAdByCsj(
        activity: Activity?,
        codeId: String,
        rewardName: String,
        amount: Int,
        joinId: String,
        listener: OnRewardVideoListener?
    ) {
        // Returns silently when there is no activity or it is finishing, so the listener gets no
        // callback at all in that case.
        if (activity == null || activity.isFinishing) return
        // The native loader is built from the application context; the activity is needed only
        // later, when the loaded ad is shown.
        val mTTAdNative = TTAdManagerHolder.get().createAdNative(BKApplication.getContext())
        // The user id is sent as the string form of UserSession.getUserId(); the reward name and
        // amount pass through from the caller unchanged.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId).setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName(rewardName)
            .setRewardAmount(amount)
            .setUserID(UserSession.getUserId().toString() + "")
            .setOrientation(1).build()
        mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            // Load failures are only logged; the caller's listener is not told, so callers must
            // not rely on always getting a callback.
            override fun onError(i: Int, s: String) {
                LogUtils.dTag("onRewardVideoAdLoad", "onError" + i + "s:" + s)
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                if (ad == null) return
                // The interaction listener is attached before showRewardVideoAd is called, so the
                // show-time events below are routed here.
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        LogUtils.dTag("AdUtils", "onAdShow")
                    }

                    override fun onAdVideoBarClick() {
                        LogUtils.dTag("AdUtils", "onAdVideoBarClick")
                    }

                    override fun onAdClose() {
                        // The close reaches the listener, tagged "chuanshanjia" with joinId, only
                        // when Utils.isFastClick() returns true; otherwise it is dropped.
                        if (Utils.isFastClick()) {
                            listener?.onAdClose("chuanshanjia", joinId)
                        }
                    }

                    override fun onVideoComplete() {
                        LogUtils.dTag("AdUtils", "onVideoComplete")
                        listener?.onVideoComplete()
                    }

                    override fun onVideoError() {
                        LogUtils.dTag("AdUtils", "onVideoError")
                    }

                    // The reward verification result is only logged; the caller learns of the
                    // outcome only through onVideoComplete and onAdClose.
                    override fun onRewardVerify(b: Boolean, i: Int, s: String) {
                        LogUtils.dTag("AdUtils", "onRewardVerify: $b - $i - $s")
                    }

                    override fun onSkippedVideo() {

                    }
                })
                // The ad is shown as soon as it loads, without waiting for onRewardVideoCached,
                // which does nothing.
                ad.showRewardVideoAd(activity)
            }

            override fun onRewardVideoCached() {
            }
        })
    }

    /**
     * 优量汇
     */
    @JvmStatic
    fun loadRewardVideoAdByYlh(activity: Activity?, posId: String, joinId: String, listener: OnRewardVideoListener?) {

        LogUtils.dTag("AdUtils", "loadRewardVideoAdByYlh() 广告位:$posId")

        if (rewardVideoAD != null) {
            rewardVideoAD = null
        }

        // Declared lateinit so the anonymous listener passed to the constructor can capture the
        // very instance being built.
        lateinit var ad: RewardVideoAD
        ad = RewardVideoAD(activity, posId, object : RewardVideoADListener {
            override fun onADExpose() {
                LogUtils.dTag("AdUtils", " 优量汇 onADExpose()")
            }

            override fun onADClick() {
                LogUtils.dTag("AdUtils", " 优量汇 onADClick()")
            }

            override fun onVideoCached() {
                LogUtils.dTag("AdUtils", " 优量汇 onVideoCached()")
            }

            // The reward callback is only logged; nothing reaches the listener from here.
            override fun onReward() {
                LogUtils.dTag("AdUtils", " 优量汇 onReward()")
            }

            override fun onADClose() {
                LogUtils.dTag("AdUtils", " 优量汇 onADClose()")
                // Same gate as the other SDK paths: the "youlianghui" close is forwarded only when
                // Utils.isFastClick() returns true.
                if (Utils.isFastClick()) {
                    listener?.onAdClose("youlianghui", joinId)
                }
            }

            override fun onADLoad() {
                LogUtils.dTag("AdUtils", " 优量汇 onADLoad()")
                // Shows the instance that loaded, even if a later call has replaced the field.
                ad.showAD()
            }

            override fun onVideoComplete() {
                LogUtils.dTag("AdUtils", " 优量汇 onVideoComplete()")
                listener?.onVideoComplete()
            }

            // Errors are only logged; when error is null, the safe call makes the message print as
            // null.
            override fun onError(error: AdError?) {
                LogUtils.dTag("AdUtils", " 优量汇 onError() " + error?.errorMsg)
            }

            override fun onADShow() {
                LogUtils.dTag("AdUtils", " 优量汇 onADShow()")
            }
        })
        rewardVideoAD = ad
        // Loading starts only after ad holds the new instance, so onADLoad can reach it.
        rewardVideoAD?.loadAD()
    }

    /**
     * sigmob
     */
    @JvmStatic
    fun loadRewardVideoAdBySigMob(activity: Activity?, codeId: String,joinId: String,listener: OnRewardVideoListener?){
        // Only a null activity is rejected here; unlike the first path, a finishing activity is
        // not checked.
        if (activity == null) return
        // The listener and the load go through the SDK's shared instance rather than a per-call
        // object.
        val rewardedVideoAd = WindRewardedVideoAd.sharedInstance()
        // The request pairs codeId with the user id rendered as a string; the same request object
        // is later passed to show.
        val request = WindRewardAdRequest(codeId, "${UserSession.getUserId()}", null)
        rewardedVideoAd.setWindRewardedVideoAdListener(object : WindRewardedVideoAdListener {
            override fun onVideoAdPlayStart(p0: String?) {

            }

            override fun onVideoAdPreLoadSuccess(p0: String?) {
                LogUtils.dTag("AdUtils", "sigmob 广告数据返回成功")
            }

            // Completion is forwarded as soon as playback ends, whether or not the later close
            // reports a complete view.
            override fun onVideoAdPlayEnd(p0: String?) {
                listener?.onVideoComplete()
                LogUtils.dTag("AdUtils", "sigmob 激励视频播放完成 msg: $p0")
            }

            override fun onVideoAdClicked(p0: String?) {

            }

            override fun onVideoAdLoadError(p0: WindAdError?, p1: String?) {
                LogUtils.dTag("AdUtils", "sigmob 激励视频广告错误 msg: $p1")
            }

            override fun onVideoAdClosed(p0: WindRewardInfo?, p1: String?) {
                // The close is forwarded only when the reward info is present, reports a complete
                // view, and Utils.isFastClick() is true; a null info or an incomplete view is only
                // logged.
                if (p0 != null && p0.isComplete) {
                    LogUtils.dTag("AdUtils", "sigmob 激励视频广告完整播放")
                    if (Utils.isFastClick()){
                        listener?.onAdClose("sigmob", joinId)
                    }

                } else {
                    LogUtils.dTag("AdUtils", "sigmob 激励视频广告关闭")
                }
            }

            override fun onVideoAdPreLoadFail(p0: String?) {
                LogUtils.dTag("AdUtils", "sigmob 广告数据返回失败")
            }

            override fun onVideoAdPlayError(p0: WindAdError?, p1: String?) {
                LogUtils.dTag("AdUtils", "sigmob 激励视频广告播放错误 msg: $p1")
            }

            // The ad is shown only if the SDK reports codeId ready; otherwise nothing further
            // happens and the listener hears nothing.
            override fun onVideoAdLoadSuccess(p0: String?) {
                LogUtils.dTag("AdUtils", "sigmob 激励视频广告缓存加载成功 msg: $p0")
                //播放激励视频广告
                if (rewardedVideoAd.isReady(codeId)) {
                    rewardedVideoAd.show(activity, request)
                }
            }

        })
        // 请求广告
        rewardedVideoAd.loadAd(request)
    }


    @JvmStatic
    fun loadRewardVideoAdByRs(activity: Activity?, joinId: String, listener: OnRewardVideoListener?) {

    }

}
