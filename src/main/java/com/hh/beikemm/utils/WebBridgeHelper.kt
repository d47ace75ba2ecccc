/*
 * Receives JavaScript bridge calls from an XWebView as Handler messages and turns them into native
 * actions. Each message's data Bundle carries three strings, "methods", "params" and "callback".
 * handleMessage passes them to bridge, which picks an action by method name; most actions read
 * params as a flat JSON object of string values. The constructors capture the context, hosting
 * BaseActivity, an HttpUtils instance and the web view once, from either a fragment or an
 * activity, and the actions work from these fields. Only userInfo answers the page, by loading a
 * javascript: URL that calls the named callback.
 */
package com.hh.beikemm.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hh.beikemm.app.BaseActivity
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.common.AppDefine
import com.hh.beikemm.mvp.ui.activity.WebContentActivity
import com.hh.beikemm.mvp.ui.view.XWebView
import com.umeng.socialize.bean.SHARE_MEDIA

import java.lang.ref.SoftReference
import java.net.URLEncoder

class WebBridgeHelper : Handler {

    /**
     * Set by the constructor; with a fragment, context is the fragment's own context, which is
     * null if the fragment is not attached.
     */
    private var context: Context? = null
    private var baseFragment: BaseFragment<*>? = null
    private var baseActivity: BaseActivity? = null
    /**
     * Taken from HttpUtils.getInstance with the hosting activity; only goTaskDetail and destroy
     * use it.
     */
    private var httpUtils: HttpUtils? = null

    private var webView: XWebView? = null

    constructor(fragment: BaseFragment<*>?, webView: XWebView) : this(
        fragment,
        null,
        webView
    ) {
    }

    constructor(activity: BaseActivity?, webView: XWebView) : this(null, activity, webView) {
    }

    private constructor(
        fragment: BaseFragment<*>?,
        activity: BaseActivity?,
        webView: XWebView
    ) {
        // The public constructors pass exactly one of fragment or activity. The fragment path
        // takes the activity from the fragment, so savePhoto and showPoster behave the same either
        // way.
        fragment?.let {
            this.baseFragment = SoftReference(it).get()
            baseFragment?.let {
                this.context = it.context
                this.baseActivity = it.baseActivity
                httpUtils = HttpUtils.getInstance(it.baseActivity)
            }
        }

        activity?.let {
            this.baseActivity = SoftReference(it).get()
            baseActivity?.let {
                this.context = it
                httpUtils = HttpUtils.getInstance(it)
            }
        }
        this.webView = SoftReference(webView).get()
    }


    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val data = msg.data
        val methods = data.getString("methods")
        val params = data.getString("params")
        val callback = data.getString("callback")
        // Any exception from an action is logged here instead of reaching the Looper, including
        // malformed JSON and a non-numeric task_id.
        try {
            bridge(methods, params, callback)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }


    private fun bridge(method: String?, params: String?, callback: String?) {
        // Null, empty or unknown method names fall through with no action and no callback.
        if (method.isNullOrEmpty()) return
        when (method) {
            "openBrowser" -> {
                openBrowser(params)
            }

            "openWebview" -> {
                openWebView(params)
            }

            "shareToWechat" -> {
                shareWechatText(params)
            }

            "userInfo" -> {
                setUserInfo(callback)
            }

            "copyText" -> {
                copyText(params)
            }
            "savePhoto" -> {
                savePhoto(params)
            }
            "showPoster" -> {
                showInvitePoster(params)
            }
            "taskDetail"->{
                goTaskDetail(params)
            }
        }
    }

    private fun openBrowser(params: String?) {
        if (params.isNullOrEmpty()) return
        val result = parsJson(params)
        result?.let {
            val url = result["url"]
            url?.let {
                // An empty url string still reaches Skip.openBrowser, which acts only if some app
                // resolves it.
                Skip.openBrowser(context, it)
            }
        }
    }

    private fun openWebView(params: String?) {
        if (params.isNullOrEmpty()) return
        val result = parsJson(params)
        result?.let {
            val url = result["url"]
            if (!url.isNullOrEmpty()) {
                // Without a live context the page is not opened.
                context?.let {
                    Skip.goWeb(context, url)
                }
            }
        }
    }
    private fun savePhoto(params: String?){
        if (params==null)return
        val result = parsJson(params)
        result?.let {
            val url = result["image_url"]
            if (url.isNullOrEmpty())return
            // Only a WebContentActivity host saves the photo; any other host ignores the request.
            when(baseActivity){
                is WebContentActivity->{
                    (baseActivity as WebContentActivity).savePhoto(url)
                }
            }

        }
    }
    fun goTaskDetail(params: String?){
        if (params==null)return
        val result = parsJson(params)
        result?.let {
            val taskId = result["task_id"]
            if (taskId.isNullOrEmpty())return
            // task_id must be a decimal integer: "42" becomes 42L, while "abc" throws
            // NumberFormatException, which handleMessage catches and logs.
            httpUtils?.getTaskDetailAction(taskId.toLong())
        }
    }

    private fun shareWechatText(params: String?) {
        if (params.isNullOrEmpty()) return
        val result = parsJson(params)
        result?.let {
            val shareType = result["shareType"]
            // Only shareType "text" shares anything, and a missing or other value is ignored. The
            // text itself may be null.
            when (shareType) {
                "text" -> {
                    val text = result["text"]
                    baseActivity?.let {
                        ShareUtils.getInstance(it).shareText(SHARE_MEDIA.WEIXIN, text)
                    }

                }
                else -> {}
            }
        }
    }

    private fun setUserInfo(callback: String?) {
        // The token, user id and signature go only to the app's own pages (https, APP_PAGE_HOSTS).
        val page = Uri.parse(webView?.url ?: return)
        if (page.scheme != "https" || page.host !in APP_PAGE_HOSTS) return
        val currentTimeMillis = System.currentTimeMillis()
        // Network-Owner is URL-encoded twice, so a space becomes "+" and then "%2B". Timestamp
        // carries the same currentTimeMillis that was passed to SignUtils.getSign.
        val userInfo = mapOf(
            "Device-Type" to "android",
            "Device-Model" to DeviceUtils.getModel(),
            "Content-Type" to "application/json",
            "IP" to AppDefine.OTHER.IP,
            "Version" to "1.0.8",
            "OS-Version" to Build.VERSION.SDK_INT,
            "Channel" to PackageUtils.getChannel(),
            "Access-Token" to UserSession.getToken(),
            "Union-ID" to UserSession.getUserId(),
            "Device-ID" to Utils.getIMEI(),
            "Network" to Utils.getNetworkType(),
            "Network-Owner" to URLEncoder.encode(URLEncoder.encode(PhoneUtils.getSimOperatorByMnc())),
            "Sequence" to run {
                val randomNumber = Utils.generateRandomNumber(10)
                randomNumber + currentTimeMillis
            },
            "Timestamp" to currentTimeMillis,
            "OAID" to AppDefine.OTHER.OAID,
            "Signature" to SignUtils.getSign(currentTimeMillis)
        )
        // The access token is left out of the log output
        LogUtils.dTag("XwebView", Gson().toJson(userInfo - "Access-Token"))
        callback?.let {
            webView?.let {
                // With callback "onUser" this loads javascript:onUser({...}), with the map
                // serialized as a JSON object literal. The callback name is inserted as given, and
                // no callback means nothing is sent back.
                val url = String.format("javascript:%s(%s)", callback, Gson().toJson(userInfo))
                webView?.loadUrl(url)
            }
        }
    }

    private fun copyText(params: String?) {
        if (params == null) return
        val result = parsJson(params)
        result?.let {
            val text = result["text"]
            // An empty or missing text leaves the clipboard untouched and shows no toast.
            if (text.isNullOrEmpty()) return@let
            ClipboardUtils.copyText(text)
            ToastUtils.showShort("复制成功")
        }
    }

    private fun showInvitePoster(params: String?) {
        // params is passed on unparsed, null included, and only a WebContentActivity host handles
        // it.
        when (baseActivity) {
            is WebContentActivity -> {
                (baseActivity as WebContentActivity).showInvitePoster(params)
            }
        }

    }


    private fun parsJson(params: String?): Map<String, String>? {
        // The TypeToken keeps the Map<String, String> type for Gson. A null params yields null,
        // malformed JSON throws JsonSyntaxException, and a nested object as a value also throws.
        val type = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(params, type)
    }

    fun destroy() {
        // Releases the HttpUtils instance taken in the constructor; no other field is cleared.
        httpUtils?.destroy()
    }

    companion object {
        /** The hosts of the pages the app opens itself (Skip's pages and the lists' detail pages). */
        private val APP_PAGE_HOSTS = setOf("h5.app.example", "h5.tasks.example", "h5.shop.example", "h5.school-portal.example")
    }
}
