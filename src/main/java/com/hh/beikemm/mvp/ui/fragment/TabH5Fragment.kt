/*
 * Hosts a web page whose address is passed in through newInstance, and lets the page pick one
 * image from the device. On lazy load it reads the address, registers this fragment as a
 * JavaScript interface and keeps the view's bridge helper. It then installs a chrome client that
 * drives the progress bar and takes over file choosing, and loads the page. A file request stores
 * the page's callback, checks storage permission and opens the Matisse picker. In onActivityResult
 * the chosen image is compressed before its Uri goes back to the page. The bridge helper is
 * destroyed whenever the fragment is reported hidden.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseLazyFragment
import com.hh.beikemm.mvp.contract.TabH5Contract
import com.hh.beikemm.mvp.presenter.TabH5Presenter
import com.hh.beikemm.mvp.ui.view.XWebView
import com.hh.beikemm.utils.Glide4Engine
import com.hh.beikemm.utils.WebBridgeHelper
import com.hh.beikemm.utils.luban.LubanUtils
import com.hh.beikemm.utils.luban.MyOnCompressListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import java.io.File

class TabH5Fragment: BaseLazyFragment<TabH5Presenter>(), TabH5Contract.View {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_h5
    }

    override fun useEventBus(): Boolean {
        return false
    }

    /**
     * Set only in onLazyLoad when arguments exist, so any use must first check isInitialized, as
     * setUserVisibleHint does.
     */
    private lateinit var webBridgeHelper: WebBridgeHelper

    override fun init() {

    }

    companion object {
        /**
         * Stores the page address under the "url" key that onLazyLoad reads back.
         */
        fun newInstance(url: String) : TabH5Fragment {
            val fragment = TabH5Fragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onLazyLoad() {

        val args = arguments
        // Without arguments nothing is set up: no chrome client, no bridge helper and no page
        // load.
        if (args != null) {

            // A missing key gives an empty address, which is still passed to loadUrl.
            val url = args.getString("url", "")
            requireView().findViewById<XWebView>(R.id.web_view).addJavascriptInterface(this)
            // Kept so it can be destroyed when the tab is hidden.
            webBridgeHelper = requireView().findViewById<XWebView>(R.id.web_view).getBridgeHelper()
            requireView().findViewById<XWebView>(R.id.web_view).setWebChromeClient(object : XWebView.MyWebChromeClient() {
                override fun onProgressChanged(view: WebView?, progress: Int) {
                    super.onProgressChanged(view, progress)

                    if (requireView().findViewById<ProgressBar>(R.id.progress_bar) == null) {
                        return
                    }

                    // Progress 30 shows the bar with value 30. Progress 80 or more hides it.
                    if (progress >= 80) {
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    }
                    else {
                        if(requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility == View.GONE) {
                            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                        }
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = progress
                    }
                }

                // Returning true means the app answers the chooser itself. The callback waits for
                // the picker result, or gets null when storage is denied.
                override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?): Boolean {
                    fileCallback = callback
                    checkPermission()
                    LogUtils.dTag("XWebView", "onShowFileChooser()")
                    return true
                }
            })
            // Loaded last so the interface and the chrome client are in place before the page
            // starts.
            requireView().findViewById<XWebView>(R.id.web_view).loadUrl(url)

        }
    }

    @SuppressLint("CheckResult")
    private fun checkPermission() {

        // The dialog is skipped only when both storage permissions are already granted. Otherwise
        // only write storage is requested, and its combined result chooses between opening the
        // picker and answering the page with null.
        if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            RxPermissions(this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { permission ->
                        if (permission.granted) {
                            // 用户已经同意该权限
                            selectImage()
                        }
                        else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            ToastUtils.showShort("保存失败，SD卡写入权限被拒绝")
                            // Null tells the page no file was chosen. Clearing the field stops a
                            // second answer to the same callback.
                            fileCallback?.onReceiveValue(null)
                            fileCallback = null
                        }
                        else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            ToastUtils.showShort("保存失败，SD卡写入权限被拒绝")
                            fileCallback?.onReceiveValue(null)
                            fileCallback = null
                        }
                    }
        } else {
            //选择图片
            selectImage()
        }
    }

    /**
     * 图片选择
     */
    private val REQUEST_CODE_CHOOSE = 23
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private fun selectImage() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(false)
                .maxSelectable(1)
                .imageEngine(Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful pick returns a compressed image Uri from the listener. An empty selection,
        // a cancelled picker or any other request code answers null.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val mSelected: List<String>? = Matisse.obtainPathResult(data)

            if (mSelected != null && mSelected.isNotEmpty()) {
                //文件压缩
                LubanUtils.compressImageRx(baseActivity, mSelected[0], object : MyOnCompressListener() {
                    override fun onSuccess(file: File?) {
                        // Checked because an earlier denial may already have answered and cleared
                        // the callback.
                        if (file != null && fileCallback != null) {
                            fileCallback?.onReceiveValue(arrayOf(Uri.fromFile(file)))
                            fileCallback = null
                        }
                    }
                })

            }
            else {
                fileCallback?.onReceiveValue(null)
            }
        }
        else {
            fileCallback?.onReceiveValue(null)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // The isInitialized check covers a tab that is hidden before its lazy load ran, or that
        // was loaded without arguments.
        if (!isVisibleToUser && this::webBridgeHelper.isInitialized) {
            webBridgeHelper.destroy()
        }

        LogUtils.dTag("TabH5Fragment", isVisibleToUser)
    }

    override fun createPresenter(): TabH5Presenter {
        return TabH5Presenter()
    }

    override fun showError(msg: String?, isNetError: Boolean) {

    }
}
