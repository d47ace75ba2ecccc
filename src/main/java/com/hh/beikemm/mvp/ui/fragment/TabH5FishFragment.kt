/*
 * Shows a web page whose address comes from the presenter, and lets that page pick one image from
 * the device. On lazy load it asks the presenter for the address, registers this fragment as a
 * JavaScript interface and installs a chrome client. The presenter answers through showUrl, which
 * loads the page. When the page opens a file chooser, its callback is stored, storage permission
 * is checked and the Matisse picker opens. onActivityResult then compresses the chosen image
 * before returning its Uri to the page.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseLazyFragment
import com.hh.beikemm.mvp.contract.TabH5FishContract
import com.hh.beikemm.mvp.presenter.TabH5FishPresenter
import com.hh.beikemm.mvp.ui.view.XWebView
import com.hh.beikemm.utils.Glide4Engine
import com.hh.beikemm.utils.luban.LubanUtils
import com.hh.beikemm.utils.luban.MyOnCompressListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import java.io.File

class TabH5FishFragment: BaseLazyFragment<TabH5FishPresenter>(), TabH5FishContract.View {
    override fun useEventBus(): Boolean {
        return false
    }

    override fun init() {

    }

    override fun onLazyLoad() {
        mPresenter.getFishH5Url()

        requireView().findViewById<XWebView>(R.id.web_view).addJavascriptInterface(this)

        requireView().findViewById<XWebView>(R.id.web_view).setWebChromeClient(object : XWebView.MyWebChromeClient() {
            override fun onProgressChanged(webView: WebView?, progress: Int) {
                super.onProgressChanged(webView, progress)

                // Guards against a layout without the bar, in which case findViewById gives null.
                if (requireView().findViewById<ProgressBar>(R.id.progress_bar) == null) {
                    return
                }

                // At 80 or more the bar is hidden without updating its value. For example,
                // progress 50 shows the bar at 50, while 85 hides it.
                if (progress >= 80) {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                }
                else {
                    // Shows the bar again when a new load starts after an earlier one hid it.
                    if(requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility == View.GONE) {
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                    }
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = progress
                }
            }

            // Returning true tells the WebView the app answers the chooser itself. The callback is
            // kept until an image is delivered, the picker is cancelled or storage is denied.
            override fun onShowFileChooser(webview: WebView?, callback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?): Boolean {
                fileCallback = callback
                checkPermission()
                LogUtils.dTag("XWebView", "onShowFileChooser()")
                return true
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun checkPermission() {

        // The dialog is skipped only when both storage permissions are already granted. Otherwise
        // only write storage is requested, and its single combined result decides between opening
        // the picker and answering the page with null.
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
                            // Null tells the page that the chooser closed without a file. Clearing
                            // the field keeps the used callback from being answered a second time.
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
    /**
     * Holds the page's pending chooser callback from onShowFileChooser until the permission result
     * or the picker result arrives.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private fun selectImage() {
        // Opens the picker for a single image, with no camera and no numbered selection. The
        // result comes back to onActivityResult under REQUEST_CODE_CHOOSE.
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
        // Only the first chosen path is used. It is delivered from the compression listener, so
        // the page gets its Uri after compression finishes, not at once.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val mSelected: List<String>? = Matisse.obtainPathResult(data)

            if (mSelected != null && mSelected.isNotEmpty()) {
                //文件压缩
                LubanUtils.compressImageRx(baseActivity, mSelected[0], object : MyOnCompressListener() {
                    override fun onSuccess(file: File?) {
                        // Checked because an earlier path may already have answered and cleared
                        // the callback.
                        if (file != null && fileCallback != null) {
                            fileCallback?.onReceiveValue(arrayOf(Uri.fromFile(file)))
                            fileCallback = null
                        }
                    }
                })

            }
        }
        else  {
            // A cancelled or failed result answers the page with null so its chooser can close. A
            // successful result for another request code leaves the callback untouched.
            if (resultCode != Activity.RESULT_OK && fileCallback != null) {
                fileCallback?.onReceiveValue(null)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_h5_fish
    }

    override fun createPresenter(): TabH5FishPresenter {
        return TabH5FishPresenter()
    }

    /**
     * Called by the presenter with the page address. A null address loads nothing.
     */
    override fun showUrl(url: String?) {
        url?.let {
            requireView().findViewById<XWebView>(R.id.web_view).loadUrl(url)
        }
    }

    /**
     * Shows the message as a toast and skips a null or empty one. isNetError is not used.
     */
    override fun showError(msg: String?, isNetError: Boolean) {
        if (!msg.isNullOrEmpty()) {
            ToastUtils.showShort(msg)
        }
    }
}
