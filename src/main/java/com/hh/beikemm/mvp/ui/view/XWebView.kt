/*
 * Extends the Tencent X5 WebView to apply fixed settings at construction, route navigations and
 * downloads away from the view, save long-pressed images, and expose a JavaScript bridge. The host
 * must call one of the addJavascriptInterface overloads first. That call creates the
 * WebBridgeHelper, records the activity and registers MyInterface under "bkmm_android". JavaScript
 * calls to beike_object_h5 are parsed into a WebBridgeBean and forwarded to the helper as a
 * Message. Image saving runs from a bottom menu, through a storage permission check, to an
 * io-scheduler task that writes a PNG. destroy clears the helper's queue before tearing the view
 * down.
 */
package com.hh.beikemm.mvp.ui.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.URLUtil

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.hh.beikemm.app.BaseActivity
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.mvp.model.bean.WebBridgeBean
import com.hh.beikemm.utils.FileUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.WebBridgeHelper
import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.v3.BottomMenu
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream

/**
 * 自定义 WebView
 */
class XWebView @JvmOverloads constructor(
    context: Context?, attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : WebView(context, attributeSet, defStyle) {

    /**
     * Settings and clients are applied in the constructor, so every instance is configured before
     * a caller can load a URL.
     */
    init {
        initWebSetting()
        initView()
    }

    /**
     * Set only by addJavascriptInterface; the bridge callback and destroy check isInitialized
     * before use, while getBridgeHelper throws instead.
     */
    private lateinit var webBridgeHelper: WebBridgeHelper

    /**
     * Calling either overload again replaces the helper and re-registers a new MyInterface under
     * the same name.
     */
    fun addJavascriptInterface(baseActivity: BaseActivity) {
        webBridgeHelper = WebBridgeHelper(baseActivity, this)
        activity = baseActivity
        addJavascriptInterface(MyInterface(), "bkmm_android")
    }

    /**
     * Same as the activity overload, but the activity used for menus, permissions and broadcasts
     * comes from the fragment.
     */
    fun addJavascriptInterface(fragment: BaseFragment<*>) {
        webBridgeHelper = WebBridgeHelper(fragment, this)
        activity = fragment.baseActivity
        addJavascriptInterface(MyInterface(), "bkmm_android")
    }

    /**
     * Throws RuntimeException when neither addJavascriptInterface overload has run yet.
     */
    fun getBridgeHelper(): WebBridgeHelper {
        if (!this::webBridgeHelper.isInitialized) {
            throw RuntimeException(" 调用该方法前请调用addJavascriptInterface()方法")
        }
        return webBridgeHelper
    }

    /**
     * 初始化 WebView 设置
     */
    private fun initWebSetting() {
        val settings = settings
        // Clears cached content, including disk files, on every construction; with LOAD_NO_CACHE
        // below, pages are fetched from the network each time.
        clearCache(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.setWebContentsDebuggingEnabled(false)
            // https 页面不加载 http 脚本，图片等被动资源按浏览器的兼容模式处理
            settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        //是否可以执行js
        settings.javaScriptEnabled = true
        //是否可以进行缩放
        settings.builtInZoomControls = false
        //设置此属性，才能显示webview的手机为基础的网页
        settings.useWideViewPort = true
        //设置页面自适用屏幕大小
        settings.loadWithOverviewMode = true

        //设置是否支持多窗口。如果设置为true，主程序要实现onCreateWindow(WebView, boolean, boolean, Message)方法，默认false
        settings.setSupportMultipleWindows(true)
        //设置webview的编码格式 "UTF-8"
        settings.defaultTextEncodingName = "utf-8"
        //禁止通过 file URL 访问其他文件
        settings.setAllowFileAccessFromFileURLs(false)
        //页面加载完成前先不加载网络图片
        settings.blockNetworkImage = true
        //设置定位的权限
        settings.setGeolocationEnabled(true)
        //webview启用DOM存储API
        settings.setDomStorageEnabled(true)

        //不使用缓存
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        //通过js打开新窗体
        settings.javaScriptCanOpenWindowsAutomatically = true

        // 加载图片
        settings.loadsImagesAutomatically = true

        // The suffix is appended with no separator, so the resulting user agent string ends
        // directly in "BEIKE".
        settings.setUserAgent(settings.userAgentString + "BEIKE")
    }

    private fun initView() {
        this.isVerticalScrollBarEnabled = false
        this.isHorizontalScrollBarEnabled = false
        // When the extension is null these safe calls do nothing, and only the standard scrollbar
        // flags above apply.
        getX5WebViewExtension()?.setHorizontalScrollBarEnabled(false)
        getX5WebViewExtension()?.setVerticalScrollBarEnabled(false)

        this.webViewClient = MyWebViewClient()
        webChromeClient = MyWebChromeClient()

        setDownloadListener(MyWebViewDownloadListener())
        setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val hitTestResult = hitTestResult
                if (hitTestResult != null) {
                    val result = hitTestResult.type
                    // Only image and image-anchor hits consume the long press by returning true;
                    // every other hit type returns false and gets default handling.
                    if (result == WebView.HitTestResult.IMAGE_TYPE || result == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        // 获取long click图片的url
                        val imageUrl: String = hitTestResult.extra
                        // extra holds either a network URL or a data URL; saveBitmapToGallery
                        // later tells the two apart.
                        saveImage(imageUrl)
                        return true
                    }
                }
                return false
            }
        })
    }

    private inner class MyWebViewClient internal constructor() : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Undoes the blockNetworkImage set in initWebSetting, so network images start loading
            // only after the page has finished.
            settings?.setBlockNetworkImage(false)

        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            LogUtils.dTag("XWebView", " url : $url")
            // Returning true stops the view from loading the URL itself; skipScheme returns true
            // for weixin links and any other non-http URL.
            return skipScheme(url)
        }

        override fun onReceivedError(
            p0: WebView?, p1: Int, p2: String?, p3: String?
        ) {
            super.onReceivedError(p0, p1, p2, p3)
            LogUtils.dTag("XWebView", "p1 : $p1  p2:$p2  p3:$p3")
        }

        override fun onReceivedError(
            p0: WebView?, p1: WebResourceRequest?, p2: WebResourceError?
        ) {
            LogUtils.dTag("XWebView", "  p2:${p2?.description}  ")
            super.onReceivedError(p0, p1, p2)
        }
    }

    open class MyWebChromeClient constructor() : WebChromeClient() {

        override fun onProgressChanged(webView: WebView?, progress: Int) {
            if (webView != null) {
                try {
                    // Re-registers the Bugly JavaScript monitor on every progress update; any
                    // exception is swallowed, and progress handling still reaches super.
                    com.tencent.bugly.crashreport.CrashReport.setJavascriptMonitor(
                        setBugly(webView),
                        true
                    )
                } catch (e: Exception) {
                }
            }
            super.onProgressChanged(webView, progress)
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            super.onConsoleMessage(consoleMessage)
            // Returning false reports the message as not handled.
            return false
        }
    }

    companion object {

        /**
         * 初始化bugly配置
         */
        fun setBugly(webView: WebView): CrashReport.WebViewInterface {
            // Adapts an X5 WebView to Bugly's WebViewInterface, so Bugly can read the URL and
            // description, toggle JavaScript, inject its H5 interface and load URLs through this
            // view.
            return object : CrashReport.WebViewInterface {

                override fun getContentDescription(): CharSequence {
                    return webView.contentDescription
                }

                override fun setJavaScriptEnabled(flag: Boolean) {
                    webView.settings.javaScriptEnabled = flag
                }

                override fun addJavascriptInterface(jsInterface: H5JavaScriptInterface, name: String) {
                    webView.addJavascriptInterface(jsInterface, name)
                }

                override fun getUrl(): String {
                    return webView.url
                }

                override fun loadUrl(url: String) {
                    webView.loadUrl(url)
                }

            }
        }
    }

    private inner class MyWebViewDownloadListener internal constructor() : DownloadListener {
        override fun onDownloadStart(
            url: String?, userAgent: String?,
            contentDisposition: String?, mimetype: String?, contentLength: Long
        ) {
            LogUtils.dTag("XWebView", " onDownloadStart : $url")
            // Downloads are never handled in the view; a non-empty URL is handed to
            // Skip.openBrowser, and a null or empty one is ignored.
            if (!url.isNullOrEmpty()) {
                Skip.openBrowser(context, url)
            }
        }

    }

    private inner class MyInterface {

        @JavascriptInterface
        fun beike_object_h5(json: String?) {
            LogUtils.dTag("XWebView", json)
            if (json == null || json.isEmpty()) {
                return
            }
            try {
                // Gson returns null for blank input and throws on malformed JSON; both cases end
                // the call without sending anything.
                val webBridgeBean = Gson().fromJson(json, WebBridgeBean::class.java) ?: return
                // If no helper exists yet, the parsed request is dropped silently.
                if (this@XWebView::webBridgeHelper.isInitialized) {
                    val message = Message.obtain()
                    val bundle = Bundle()
                    bundle.putString("methods", webBridgeBean.methods)
                    bundle.putString("params", webBridgeBean.params)
                    bundle.putString("callback", webBridgeBean.callback)
                    message.data = bundle
                    // For example, a bean with methods "share", params "{}" and callback "cb1"
                    // becomes one Message whose Bundle holds those three strings.
                    webBridgeHelper.sendMessage(message)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun saveImage(data: String) {
        // activity is set only by addJavascriptInterface, so without that call a long press on an
        // image shows no menu.
        if (!this::activity.isInitialized) {
            return
        }
        // The menu has one entry, so any selection goes to the permission check, and the clicked
        // index is ignored.
        BottomMenu.show(
            activity,
            arrayOf("保存图片"),
            OnMenuItemClickListener { s, index ->
                saveImageCheckPermission(data)
            })
    }

    @SuppressLint("CheckResult")
    private fun saveImageCheckPermission(data: String) {
        // If permission is already granted, no request is made and saving is scheduled directly; a
        // denial shows the same toast whether or not a rationale should be shown.
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            RxPermissions(activity).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(Consumer<Permission> {
                    if (it.granted) {
                        Schedulers.io().scheduleDirect { saveBitmapToGallery(data) }
                    } else if (it.shouldShowRequestPermissionRationale) {
                        ToastUtils.showShort("未授权无法保存图片")
                    } else {
                        ToastUtils.showShort("未授权无法保存图片")
                    }
                })
        } else {
            Schedulers.io().scheduleDirect { saveBitmapToGallery(data) }
        }
    }

    // Runs on a background thread: Glide's blocking get() throws on the main thread.
    private fun saveBitmapToGallery(data: String) {
        var fos: FileOutputStream? = null

        var bitmap: Bitmap? = null
        try {
            // Network URLs are loaded through Glide at original size; get() blocks until the
            // bitmap arrives or loading throws.
            if (URLUtil.isValidUrl(data)) {
                val simpleTarget =
                    Glide.with(this).asBitmap().load(data).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

                bitmap = simpleTarget.get()
            } else if (data.contains(",")) {
                // data URL：取逗号后的 base64 内容
                val base64Code = data.split(",")[1]
                // For "data:image/png;base64,QUJD", split(",")[1] yields "QUJD", which is decoded
                // to bytes and then to a bitmap.
                val decode = EncodeUtils.base64Decode(base64Code)
                bitmap = ImageUtils.bytes2Bitmap(decode)
            }

            // A bitmap stays null when data is neither a valid URL nor contains a comma, or when
            // decoding fails, and the failure toast is shown.
            if (bitmap != null) {

                // The file name carries the current time in milliseconds, for example
                // web-save-1700000000000.png, inside the directory FileUtils.getDir("") returns.
                val appDir = File(FileUtils.getDir(""), "web-save-" + System.currentTimeMillis() + ".png")
                fos = FileOutputStream(appDir)
                // The quality argument has no effect for lossless PNG output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                // Asks the media scanner to index the new file so gallery apps can list it.
                activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(appDir.path))))
                ToastUtils.showShort("保存图片成功")
            } else {
                ToastUtils.showShort("保存失败")
            }
        } catch (e: Exception) {
            ToastUtils.showShort("保存失败")

        } finally {
            // Runs on success and on failure alike, closing the stream if it opened and recycling
            // the bitmap after it has been written.
            fos?.close()
            bitmap?.recycle()
        }
    }

    private fun skipScheme(url: String?): Boolean {
        if (skipSchemeWx(url)) {
            return true
        }
        // A null URL makes this comparison false, so null falls through to return false and the
        // view handles it.
        if (url?.startsWith("http") == false) {
            try {
                if (url.startsWith("intent://")) {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    context?.startActivity(intent)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // NEW_TASK is set because context may not be an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    context?.startActivity(intent)
                }
            } catch (e: Exception) {
                // Any failure, such as no app handling the scheme, shows a not-installed toast,
                // and true is still returned so the view never loads the URL.
                ToastUtils.showShort("未安装该应用")
            }
            return true
        } else {
            return false
        }
    }

    private fun skipSchemeWx(url: String?): Boolean {
        // weixin links are launched through Skip, and true is returned whatever the launch
        // outcome.
        if (url?.startsWith("weixin://") == true) {
            Skip.launchAppByScheme(context, url, "未检测到微信客户端，请安装后重试")
            return true
        } else {
            return false
        }
    }


    override fun destroy() {
        // Queued callbacks and messages are removed first, so pending bridge requests do not run
        // against a destroyed view.
        if (this::webBridgeHelper.isInitialized) {
            webBridgeHelper.removeCallbacksAndMessages(null)
        }
        stopLoading()
        settings.javaScriptEnabled = false
        clearHistory()
        clearView()
        removeAllViews()
        super.destroy()

    }

    /**
     * Read by saveImage only after an isInitialized check; saveImageCheckPermission and
     * saveBitmapToGallery are reached only through saveImage, so they use it without checking.
     */
    private lateinit var activity: BaseActivity

}
