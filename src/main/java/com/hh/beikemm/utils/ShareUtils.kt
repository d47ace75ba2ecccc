/*
 * Shares an image or text to WeChat, WeChat Moments or QQ through the UMeng share SDK for one
 * Activity. Each share first checks that the target app is installed, and if it is not, shows a
 * toast and skips the share. Otherwise it runs a ShareAction whose outcome is only logged.
 * destroy() releases the SDK handle obtained for the Activity.
 */
package com.hh.beikemm.utils

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import java.lang.ref.SoftReference

class ShareUtils private constructor(activity: Activity) {
    /**
     * Stores the Activity returned by get(), not the SoftReference itself.
     */
    private val activity = SoftReference(activity).get()
    private var platfrom: SHARE_MEDIA? = null
    private var shareAPI: UMShareAPI
    /**
     * Results, cancellations and errors are only written to the debug log under the ShareUtils
     * tag; the user gets no feedback after the share UI closes.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(p0: SHARE_MEDIA?) {
        }

        override fun onResult(p0: SHARE_MEDIA?) {
            LogUtils.dTag("ShareUtils", "onResult() ${p0?.name}")
        }

        override fun onCancel(p0: SHARE_MEDIA?) {
            LogUtils.dTag("ShareUtils", "onResult() ${p0?.name}")
        }

        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
            LogUtils.dTag("ShareUtils", "onResult() ${p0?.name} p1${p1?.message}")
        }

    }

    companion object {
        /**
         * Creates a new instance on every call.
         */
        fun getInstance(activity: Activity): ShareUtils {
            return ShareUtils(activity)
        }
    }

    init {
        shareAPI = UMShareAPI.get(activity)
    }

    fun shareImage(platfrom: SHARE_MEDIA, umImage: UMImage) {
        if (isInstall(platfrom)) {
            ShareAction(activity)
                .setPlatform(platfrom)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share()
        }
    }

    fun shareText(platfrom: SHARE_MEDIA, text: String?) {
        if (isInstall(platfrom)) {
            ShareAction(activity)
                .setPlatform(platfrom)
                .withText(text)
                .setCallback(shareListener)
                .share()
        }
    }

    /**
     * WeChat and Moments both check for the WeChat app. Any platform other than those and QQ
     * returns false without a toast, so shareImage and shareText do nothing for it.
     */
    private fun isInstall(platfrom: SHARE_MEDIA): Boolean {
        return when (platfrom.name) {
            SHARE_MEDIA.WEIXIN.name, SHARE_MEDIA.WEIXIN_CIRCLE.name -> {
                if (!shareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showShort("请先安装微信")
                    false
                } else true
            }
            SHARE_MEDIA.QQ.name -> {
                if (!shareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtils.showShort("请先安装QQ")
                    false
                } else true
            }
            else -> {
                false
            }
        }
    }

    fun destroy() {
        UMShareAPI.get(activity).release()
    }
}
