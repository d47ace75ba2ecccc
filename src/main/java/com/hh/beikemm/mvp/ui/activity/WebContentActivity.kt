/*
 * Shows the web page named by the "url" intent extra in a com.tencent.smtt WebView, restyling the
 * title bar for some URL fragments and passing itself to the view's addJavascriptInterface. A page
 * file upload goes through onShowFileChooser, which stores the page's callback in fileCallback.
 * checkPermission then runs, selectImage opens Matisse, and onActivityResult compresses the picked
 * image with LubanUtils and hands its Uri back through that callback. savePhoto and
 * showInvitePoster first check storage permission and then download an image or open
 * InvitePostersDialog. The back key and the back icon both go through back(), which walks web
 * history before leaving the screen.
 */
package com.hh.beikemm.mvp.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseActivity
import com.hh.beikemm.mvp.ui.dialog.InvitePostersDialog
import com.hh.beikemm.mvp.ui.view.XWebView
import com.hh.beikemm.utils.FileUtils
import com.hh.beikemm.utils.Glide4Engine
import com.hh.beikemm.utils.HttpUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.StatusBarUtils
import com.hh.beikemm.utils.WebBridgeHelper
import com.hh.beikemm.utils.luban.LubanUtils
import com.hh.beikemm.utils.luban.MyOnCompressListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_web.*
import java.io.File
import java.lang.reflect.Type

class WebContentActivity : BaseActivity() {

    /**
     * Stays empty when no intent arrives, in which case init returns before loading anything or
     * wiring listeners.
     */
    private var url = ""
    /**
     * Must match the code given to forResult in selectImage, since onActivityResult only delivers
     * a picked image for this code.
     */
    private val REQUEST_CODE_CHOOSE = 23
    /**
     * Holds the page's pending upload callback between onShowFileChooser and the pick result; it
     * is cleared after a Uri or a null is delivered.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    lateinit var httpUtils: HttpUtils
    lateinit var webBridgeHelper: WebBridgeHelper

    /**
     * The !! throws if a non-null intent lacks the "url" extra.
     */
    override fun getIntent(intent: Intent?) {
        if (intent != null) {
            url = intent.getStringExtra("url")!!
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun init() {

        httpUtils = HttpUtils.getInstance(this)
        // 标题
        tv_title.text = ""
        // An empty url skips the rest, so webBridgeHelper is never set; onDestroy guards against
        // that with isInitialized.
        if (url.isEmpty()) {
            return
        } else if (url.contains("#/cashWithdraw")) {
            tv_right.text = "提现记录"
            tv_right.setTextColor(ColorUtils.getColor(R.color.gray_666))
            tv_right.visibility = View.VISIBLE
        } else if (url.contains("#/member")) {
            // Pages containing "#/member" get a black title bar with white title text and a white
            // back icon.
            StatusBarUtils.getInstance().setStatus(this, false)
            title_bar.setBackgroundColor(ColorUtils.getColor(R.color.black))
            tv_title.setTextColor(ColorUtils.getColor(R.color.white))
            title_line.setBackgroundColor(ColorUtils.getColor(R.color.black))
            iv_back.setImageResource(R.drawable.icon_back_white)
        }

        // The listener is attached for every page, but this branch is the only one that makes
        // tv_right visible.
        tv_right.setOnClickListener {
            Skip.goWebBKIncome(this)
        }
        // The chrome client is installed before loadUrl, so title and progress callbacks for the
        // first load reach it.
        web_view.setWebChromeClient(  WebContentChromeClient() )
        web_view.loadUrl(url)
        web_view.addJavascriptInterface(this)
        // Kept so onDestroy can release the bridge.
        webBridgeHelper = web_view.getBridgeHelper()

        iv_back.setOnClickListener {
            back()
        }
    }

    @SuppressLint("CheckResult")
    private fun checkPermission() {
        // Both read and write must already be granted to skip the prompt, yet only write is
        // requested. Both denial branches hand null to the page so its file input is not left
        // waiting.
        if (PermissionUtils.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) selectImage()
        else {
            val mRxPermission = RxPermissions(this)
            mRxPermission
                .requestEachCombined(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe { permission ->
                    if (permission.granted) {
                        selectImage()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.showShort("保存失败，SD卡写入权限被拒绝")
                        fileCallback?.onReceiveValue(null)
                        fileCallback = null
                    } else {
                        ToastUtils.showShort("保存失败，SD卡写入权限被拒绝")
                        fileCallback?.onReceiveValue(null)
                        fileCallback = null
                    }
                }
        }
    }

    private fun selectImage() {
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(false)
            .capture(false)
            .maxSelectable(1) // 选择图片最大数量
            .imageEngine(Glide4Engine())
            .forResult(REQUEST_CODE_CHOOSE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the picker's request code is delivered; any other non-OK
        // result answers the page with null.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            val selectResults = Matisse.obtainPathResult(data)

            // Only the first path is used, which matches maxSelectable(1) in selectImage.
            if (selectResults != null && selectResults.isNotEmpty()) {
                LubanUtils.compressImageRx(
                    this,
                    selectResults[0],
                    object : MyOnCompressListener() {
                        // Delivers the compressed file as a single-element Uri array, then clears
                        // fileCallback so it is called only once.
                        override fun onSuccess(file: File?) {
                            if (file != null && fileCallback != null) {
                                if (fileCallback != null) fileCallback!!
                                    .onReceiveValue(arrayOf(Uri.fromFile(file)))

                                fileCallback = null
                            }
                        }
                    }
                )
            }
        } else if (resultCode != Activity.RESULT_OK) {
            if (null != fileCallback) {
                if (fileCallback != null) fileCallback!!.onReceiveValue(null)
            }
        }
    }

    /**
     * 保存照片
     */
    @SuppressLint("CheckResult")
    fun savePhoto(imageUrl: String) {
        // Only write permission is checked; both denial branches show the same toast and save
        // nothing.
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val mRxPermission =
                RxPermissions(this)
            mRxPermission
                .requestEachCombined(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe { permission ->
                    if (permission.granted) {
                        doSavePhoto(imageUrl)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.showShort("请授权再进行分享")
                    } else {
                        ToastUtils.showShort("请授权再进行分享")
                    }
                }
        } else {
            doSavePhoto(imageUrl)
        }
    }

    /**
     * On an io thread, Glide downloads the image at original size into its cache. The file is
     * copied to FileUtils.getDir("") under a millisecond-timestamp name such as 1700000000000.png.
     * A media-scanner broadcast then lets the gallery index the copy, and the success toast runs
     * on the main thread.
     */
    private fun doSavePhoto(imageUrl: String) {
        // The subscription is handed to BaseActivity's addDispose.
        addDispose(
            Observable
                .create(ObservableOnSubscribe<File> { emitter ->
                    try {
                        val file = Glide
                            .with(this)
                            .load(imageUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get()
                        val dir = File(FileUtils.getDir(""), System.currentTimeMillis().toString() + ".png")
                        FileUtils.copy(file, dir)
                        sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(File(dir.path))
                            )
                        )
                        emitter.onNext(file)
                    } catch (e: Exception) {
                        ToastUtils.showShort("保存失败")
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { ToastUtils.showShort("保存图片成功") },
                    { ToastUtils.showShort("保存失败") })
        )
    }

    /**
     * 邀请海报
     */
    @SuppressLint("CheckResult")
    fun showInvitePoster(params: String?) {
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val mRxPermission =
                RxPermissions(this)
            mRxPermission
                .requestEachCombined(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe { permission ->
                    if (permission.granted) {
                        showInvitePostersDialog(params)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.showShort("请授权再进行分享")
                    } else {
                        ToastUtils.showShort("请授权再进行分享")
                    }
                }
        } else {
            showInvitePostersDialog(params)
        }
    }

    /**
     * Expects a JSON object of string values. For example, {"client_location":"home"} opens
     * InvitePostersDialog.newInstance("home"). A null params, an empty parse result or a missing
     * key shows nothing.
     */
    private fun showInvitePostersDialog(params: String?) {
        if (params != null) {
            val map = parsJson(params)
            if (map != null) {
                val s = map["client_location"]
                if (s != null) {
                    InvitePostersDialog.newInstance(s)
                        .show(fragmentManager,"")
                }
            }
        }

    }

    private fun parsJson(params: String): Map<String, String>? {
        // The anonymous TypeToken subclass keeps the Map<String, String> type arguments that
        // erasure would otherwise drop, so Gson builds a string map.
        val type: Type = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(params, type)
    }


    /**
     * 点击返回按钮
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed: the inner return true leaves onKeyDown after back().
        // Other keys go to the superclass.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * 返回上一页
     */
    private fun back() {
        // Steps back through web history first and only closes the activity once the WebView has
        // none left.
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // httpUtils is assigned at the top of init, so this check only matters if init never ran.
        if (::httpUtils.isInitialized) {

            httpUtils.destroy()
        }

        if (::webBridgeHelper.isInitialized) {

            webBridgeHelper.destroy()
        }
    }

    /**
     * An inner class, so it can write the activity's fileCallback and reach its views.
     */
    private inner class WebContentChromeClient : XWebView.MyWebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The safe call leaves the title unchanged if tv_title is not in the current layout.
            findViewById<TextView>(R.id.tv_title)?.text = title

        }


        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 80 percent the bar is treated as done. For example, 75 shows the bar at 75, while
            // 80 or 100 hides it.
            if (newProgress >= 80) {
                progress_bar?.visibility = View.GONE
            } else {
                progress_bar?.visibility = View.VISIBLE
                progress_bar?.progress = newProgress
            }
        }

        override fun onShowFileChooser(
            webview: WebView?,
            callback: ValueCallback<Array<Uri>>?,
            params: WebChromeClient.FileChooserParams?
        ): Boolean {
            // Storing the callback before checkPermission matters, because the permission and
            // picker paths read fileCallback to answer the page.
            fileCallback = callback
            checkPermission()
            LogUtils.dTag("XWebView", "onShowFileChooser()")
            // Returning true tells the WebView the app will answer through the callback itself.
            return true
        }
    }
}
