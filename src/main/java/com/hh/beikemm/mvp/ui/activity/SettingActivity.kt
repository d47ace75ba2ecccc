/*
 * Settings screen that shows the signed-in user's profile and lets them change the avatar,
 * nickname and sex, clear the image cache, check for updates, open the agreement pages and log
 * out. init reads the user id and wires the clicks, then requestData asks SettingPresenter for the
 * profile, which comes back through showUserInfo. Every profile edit goes through the presenter,
 * and each success callback calls getUserInfo again, so the screen always redraws from server
 * data. The avatar path runs through a permission check, a single-image picker, compression,
 * upload, saveAvatarUrl with the returned URL, and finally a reload. userId is read once in init
 * and every presenter call uses it, so init must run before requestData and any click.
 */
package com.hh.beikemm.mvp.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.hazz.baselibs.app.AppManager
import com.hazz.baselibs.glide.GlideApp
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.common.AppDefine
import com.hh.beikemm.mvp.contract.SettingContract
import com.hh.beikemm.mvp.model.bean.AppUpdateInfo
import com.hh.beikemm.mvp.model.bean.ImageUrlBean
import com.hh.beikemm.mvp.model.bean.UserInfo
import com.hh.beikemm.mvp.presenter.SettingPresenter
import com.hh.beikemm.network.BaseObserverNoView
import com.hh.beikemm.utils.Glide4Engine
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.HttpUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.hh.beikemm.utils.luban.LubanUtils
import com.hh.beikemm.utils.luban.MyOnCompressListener
import com.hh.beikemm.utils.update.UpdateInfo
import com.hh.beikemm.utils.update.UpdateUtil
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener
import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.InputDialog
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.WaitDialog
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * 设置页
 */
class SettingActivity : BaseMvpActivity<SettingPresenter>(), SettingContract.View,
    View.OnClickListener {
    /**
     * Set in init and used only for the version check; onDestroy tests isInitialized before
     * releasing it, in case init never ran.
     */
    private lateinit var httpUtils: HttpUtils
    // 用户Id
    private var userId: Long = 0
    /**
     * No extras are read here; the user comes from UserSession instead.
     */
    override fun getIntent(intent: Intent?) {}

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * The wait dialog stays up until showUserInfo dismisses it.
     */
    override fun requestData() {
        WaitDialog.show(this, "加载中...")
        mPresenter.getUserInfo(userId, this)
    }

    /**
     * httpUtils and userId are assigned before initListener, so every click handler finds them
     * ready.
     */
    override fun init() {
        httpUtils = HttpUtils.getInstance(this@SettingActivity)
        userId = UserSession.getUserId()

        val tvTitle = findViewById<TextView?>(R.id.tv_title)
        tvTitle.text = "设置"
        val tvVersion = findViewById<TextView?>(R.id.tv_version)
        // The version label is fixed text, not read from the package.
        tvVersion.text = "版本v1.0.8"
        // The test entry is hidden, although initListener still attaches a listener to it.
        findViewById<TextView?>(R.id.test).visibility = View.GONE

        initListener()
        //获取glide默认路径
        val glideCacheDir = GlideApp.getPhotoCacheDir(this@SettingActivity, "cacheFolderName")
        // FileUtils.getLength gives the total byte size of the cache directory, and
        // byte2FitMemorySize formats it in a fitting unit with 0 decimal places.
        val byteCount: Long = FileUtils.getLength(glideCacheDir)
        findViewById<TextView?>(R.id.tv_cache).text =
            ConvertUtils.byte2FitMemorySize(byteCount, 0)
    }

    private fun initListener() {
        findViewById<ImageView?>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView?>(R.id.iv_user_avatar).setOnClickListener(this)
        findViewById<RelativeLayout?>(R.id.btn_nickname).setOnClickListener(this)
        findViewById<RelativeLayout?>(R.id.btn_sex).setOnClickListener(this)
        findViewById<RelativeLayout?>(R.id.btn_bind_wechat).setOnClickListener(this)
        findViewById<RelativeLayout?>(R.id.btn_clear_cache).setOnClickListener(this)
        findViewById<RelativeLayout?>(R.id.btn_check_version).setOnClickListener(this)
        findViewById<RelativeLayout?>(R.id.btn_user_agreement).setOnClickListener(this)
        findViewById<RelativeLayout?>(R.id.btn_privacy_policy).setOnClickListener(this)
        findViewById<TextView?>(R.id.btn_exit).setOnClickListener(this)
        findViewById<TextView?>(R.id.test).setOnClickListener(this)
    }

    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    /**
     * The dialog is dismissed even when info is null. When info is present, the WeChat label is
     * always set to bound, whatever info holds.
     */
    override fun showUserInfo(info: UserInfo?) {
        WaitDialog.dismiss()
        if (info != null) {
            // 用户头像
            GlideUtils.loadCircleImage(
                this@SettingActivity,
                findViewById<ImageView?>(R.id.iv_user_avatar),
                info.head_image_url, 0
            )
            //用户昵称
            findViewById<TextView?>(R.id.tv_nickname).text = info.nick_name
            //用户性别
            val sex: Int? = info.sex
            // Only 1 shows 男; null, 2 or any other value shows 女.
            findViewById<TextView?>(R.id.tv_sex).text = if (sex != null && sex == 1) "男" else "女"
            //微信绑定状态
            findViewById<TextView?>(R.id.tv_wechat).text = "已绑定"
            //手机号码
            findViewById<TextView?>(R.id.tv_phone_number).text = info.phone
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {
    }

    /**
     * After the avatar URL is saved, the profile is reloaded so the new image shows.
     */
    override fun showSaveAvatarUrl(any: Any?) {
        mPresenter.getUserInfo(userId, this)
    }

    /**
     * This is the second step of the avatar path: the uploaded image's URL is saved for the user.
     * A null bean ends the chain here, without a reload.
     */
    override fun showUploadImageResult(bean: ImageUrlBean?) {
        if (bean != null) {
            mPresenter.saveAvatarUrl(userId, bean.image_url)
        }
    }

    /**
     * Reloading makes tv_nickname show the server's value.
     */
    override fun showNickname(any: Any?) {
        mPresenter.getUserInfo(userId, this)
    }

    /**
     * Reloading also refreshes tv_sex, which editSex compares against.
     */
    override fun showSexChangeResult(any: Any?) {
        mPresenter.getUserInfo(userId, this)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Handling goes on only when Utils.isFastClick returns true for this view id.
        if (!Utils.isFastClick(v.id)) return
        when (v.id) {
            R.id.iv_back -> {
                onBackPressed()
            }

            //编辑用户头像
            R.id.iv_user_avatar -> {
                checkPermission()
            }

            //编辑用户昵称
            R.id.btn_nickname -> {
                editNickname()
            }

            //编辑用户性别
            R.id.btn_sex -> {
                editSex()
            }

            //绑定微信
            R.id.btn_bind_wechat -> {
                bindWechat()
            }

            //清理缓存
            R.id.btn_clear_cache -> {
                clearCache()
            }

            //版本检查更新
            R.id.btn_check_version -> {
                // While AppDefine.VERSION_REVIEW.RESULT is true, no request is made and the same
                // no-new-version toast appears.
                if (AppDefine.VERSION_REVIEW.RESULT) {
                    ToastUtils.showShort("暂无新版本")
                    return
                }
                httpUtils.checkAppVersion(object : BaseObserverNoView<AppUpdateInfo>() {
                    override fun onSuccess(info: AppUpdateInfo?) {
                        // The dialog appears only when version_num is above 7. For example, 8
                        // shows it, while 7 or a null info shows the toast.
                        if (info != null && 7 < info.version_num) {
                            showUpdateDialog(info)
                        } else {
                            ToastUtils.showShort("暂无新版本")
                        }
                    }

                    // Failures produce no message on this screen.
                    override fun onFailure(code: String?, msg: String?, showToast: Boolean) {
                    }
                })
            }

            //查看用户协议
            R.id.btn_user_agreement -> {
                Skip.goWebUserAgreement(this)
            }

            //查看隐私政策
            R.id.btn_privacy_policy -> {
                Skip.goWebPrivacy(this)
            }

            //退出登录
            R.id.btn_exit -> {
                exit()
            }

            R.id.test->{
                startActivity(TestActivity::class.java)
            }
        }
    }

    /**
     * 清除缓存
     */
    private fun clearCache() {
        // Glide's clearDiskCache must run off the main thread, so it runs on the io scheduler. The
        // size is then measured again and shown on the main thread, and errors are dropped by the
        // empty consumer.
        addDispose(
            Observable.create(ObservableOnSubscribe<Boolean> { emitter: ObservableEmitter<Boolean> ->
                GlideApp.get(this@SettingActivity).clearDiskCache()
                emitter.onNext(true)
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { b: Boolean? ->
                        //获取glide默认路径
                        val glideCacheDir =
                            GlideApp.getPhotoCacheDir(this@SettingActivity, "cacheFolderName")
                        // Guards against the view being gone by the time the background work
                        // finishes.
                        if (findViewById<TextView?>(R.id.tv_cache) != null) {
                            findViewById<TextView?>(R.id.tv_cache).text =
                                ConvertUtils.byte2FitMemorySize(FileUtils.getLength(glideCacheDir), 0)
                        }
                    },
                    Consumer { throwable: Throwable? -> })
        )
    }

    /**
     * 退出登录
     */
    private fun exit() {
        // Clears the session, opens login and finishes this screen. MainActivity is then closed
        // only if AppManager still holds it, so no signed-in screen stays in the back stack.
        UserSession.loginOut()
        startActivity(LoginActivity::class.java)
        finish()
        if(null != AppManager.getActivity(MainActivity::class.java)){
            AppManager.getInstance().finishActivity(MainActivity::class.java)
        }
    }

    /**
     * 绑定微信
     */
    private fun bindWechat() {
        //弹出文本对话框
        MessageDialog.show(this@SettingActivity, null, "无法更改微信", "知道了")
    }

    /**
     * 检查权限
     */
    @SuppressLint("CheckResult")
    private fun checkPermission() {
        // Three permissions are checked, but only write storage is requested. The picker opens
        // once that permission is granted, and a denial does nothing.
        val isGranted =
            PermissionUtils.isGranted(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        if (!isGranted) {
            RxPermissions(this@SettingActivity)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { permission: Permission ->
                    if (permission.granted) {
                        selectImage()
                    }
                }
        } else {
            selectImage()
        }
    }

    /**
     * 选择图片文件
     */
    private fun selectImage() {
        // Picks one image, with the camera and numbered selection turned off. The result comes
        // back through onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this@SettingActivity)
            .choose(MimeType.ofImage())
            .countable(false)
            .capture(false)
            .maxSelectable(1)
            .imageEngine(Glide4Engine())
            .forResult(REQUEST_CODE_CHOOSE)
    }

    /**
     * Must match the code that onActivityResult checks; another value would make the pick go
     * unhandled.
     */
    private val REQUEST_CODE_CHOOSE = 23
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results from other requests are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            val pathList = Matisse.obtainPathResult(data)
            if (pathList != null && pathList.isNotEmpty()) {
                // Only the first path is used. The compressed file is uploaded, and the answer
                // arrives in showUploadImageResult.
                LubanUtils.compressImage(
                    this,
                    pathList[0],
                    object : MyOnCompressListener() {
                        override fun onSuccess(file: File?) {
                            if (file != null) {
                                // This dialog is closed by showUserInfo after the save-and-reload
                                // chain completes.
                                WaitDialog.show(this@SettingActivity, "上传中...")
                                mPresenter.uploadImage(file)
                            }
                        }
                    })
            }
        }
    }

    /**
     * 显示版本更新提示框
     */
    private fun showUpdateDialog(info: AppUpdateInfo?) {
        // A null or empty download URL shows no dialog at all.
        if (info != null && info.update_url != null && info.update_url.isNotEmpty()) {
            val updateInfo: UpdateInfo = UpdateInfo()
                .setInfo(info.content)
                .setDownloadUrl(info.update_url)
            val updateUtil = UpdateUtil(this@SettingActivity, "com.hh.beikemm")
            // A force_flag of exactly "1" makes the update mandatory; cancelling is ignored by the
            // empty listener.
            updateUtil.showNormalUpdateDialog(updateInfo, StringUtils.equals("1", info.force_flag))
                .setOnCancelListener(
                    UpdateUtil.OnCancelListener {
                    })
        }
    }

    /**
     * 编辑用户性别
     */
    private fun editSex() {
        BottomMenu.show(
            this@SettingActivity,
            arrayOf<String?>("男", "女"),
            OnMenuItemClickListener { text: String?, index: Int ->
                if (!StringUtils.equals(findViewById<TextView?>(R.id.tv_sex).text, text)) {
                    mPresenter.editSex(userId, if (StringUtils.equals("男", text)) 1 else 2)
                }
            }
        )
    }

    /**
     * 修改用户昵称
     */
    private fun editNickname() {
        val dialog: InputDialog = InputDialog.show(
            this@SettingActivity,
            null,
            "请输入昵称",
            "确定",
            "取消"
        )
            .setOnOkButtonClickListener(
                object : OnInputDialogButtonClickListener {
                    override fun onClick(
                        baseDialog: BaseDialog?, v: View?,
                        inputStr: String?
                    ): Boolean {
                        // Returning true keeps the dialog open, so empty input or a blocked tap
                        // leaves it on screen.
                        if (inputStr == null || inputStr.isEmpty() || !Utils.isFastClick()) return true
                        // Names under 4 characters, such as "abc", are rejected, and the dialog
                        // stays open for another try.
                        if (inputStr.length < 4) {
                            ToastUtils.showShort("昵称过短")
                            return true
                        }
                        // Returning false lets the dialog close; the result arrives in
                        // showNickname.
                        mPresenter.editNickname(userId, inputStr)
                        return false
                    }
                })
        // Tapping outside or pressing back cannot close it; only the buttons can.
        dialog.setCancelable(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::httpUtils.isInitialized) {
            httpUtils.destroy()
        }
    }
}
