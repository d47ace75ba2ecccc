/*
 * Presenter for the settings screen: it loads the user profile, uploads an avatar image, saves the
 * avatar URL and edits the nickname or sex. Each method sends one request through the SettingModel
 * from createModel. The request runs through an RxSchedulers transformer bound to
 * lifecycleProvider, and the result is handed to the SettingContract view. Every method except
 * uploadImage keys the user by "union_id" and wraps its map with getBody. uploadImage and
 * saveAvatarUrl are separate calls; nothing in this class chains them, so the URL to save must
 * come from the caller.
 */
package com.hh.beikemm.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseHttpResult
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.SettingContract
import com.hh.beikemm.mvp.model.SettingModel
import com.hh.beikemm.mvp.model.bean.ImageUrlBean
import com.hh.beikemm.mvp.model.bean.UserInfo
import com.kongzue.dialog.v3.WaitDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class Mine2Presenter : BasePresenter<SettingContract.Model, SettingContract.View>() {
    override fun createModel(): SettingContract.Model = SettingModel()

    /**
     * 获取个人资料
     */
    fun getUserInfo(userId: Long) {
        // The user id goes under "union_id"; getBody turns the map into the argument
        // model.getUserInfo takes.
        val map = mapOf("union_id" to userId)
        model.getUserInfo(getBody(map))
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : Observer<BaseHttpResult<UserInfo>> {
                // The Disposable is not stored, so this presenter never cancels the request
                // itself.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: BaseHttpResult<UserInfo>) {
                    // t.data goes straight to the view; this plain Observer runs no check of its
                    // own on the response before forwarding it.
                    view.showUserInfo(t.data)
                }

                // Only the wait dialog is closed on error; the view gets no callback and no
                // message is shown.
                override fun onError(e: Throwable) {
                    WaitDialog.dismiss()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 上传文件
     */
    fun uploadImage(file: File) {
        // The whole file becomes the part body, sent with the multipart/form-data media type.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // Sends the file under the form field "file", using its own name, plus the fixed field
        // scene_type = "user_head".
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, requestFile)
            .addFormDataPart("scene_type", "user_head")
            .build()

        // The multipart body is passed to the model as built, without getBody, and uses the
        // activity-variant scheduler transformer.
        model.uploadImage(body)
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<ImageUrlBean>(view) {
                override fun onSuccess(result: ImageUrlBean?) {
                    // result is nullable and is forwarded as is, so the view must handle a null
                    // image bean.
                    view.showUploadImageResult(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    // Closes the wait dialog and shows a fixed toast; errMsg, code and isNetError
                    // are ignored.
                    WaitDialog.dismiss()
                    ToastUtils.showShort("上传失败，请重新上传")
                }
            })
    }

    /**
     * 修改用户名
     */
    fun editNickname(userId: Long, nickname: String) {
        val map = mapOf("union_id" to userId, "nick_name" to nickname)
        model.editNickname(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<Any>(view) {
                override fun onSuccess(result: Any?) {
                    view.showNickname(result)
                }

                // No wait dialog is shown for this request, so a failure only shows a toast.
                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    ToastUtils.showShort("修改失败")
                }
            })
    }

    /**
     * 保存上传的URL
     */
    fun saveAvatarUrl(userId: Long, url: String) {
        // Sends the avatar URL under "head_image_url" along with the user id.
        val map = mapOf("union_id" to userId, "head_image_url" to url)
        model.uploadAvatarUrl(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<Any>(view) {
                override fun onSuccess(result: Any?) {
                    view.showSaveAvatarUrl(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    // Failure only closes the wait dialog; there is no toast and no view callback.
                    WaitDialog.dismiss()
                }
            })
    }

    /**
     * 修改性别
     */
    fun editSex(userId: Long, sex: Int) {
        // sex is sent as the raw Int; this class gives its values no meaning.
        val map = mapOf("union_id" to userId, "sex" to sex)
        model.editSex(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<Any>(view) {
                override fun onSuccess(result: Any?) {
                    view.showSexChangeResult(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    // As with editNickname, failure shows only a toast and does not touch the wait
                    // dialog.
                    ToastUtils.showShort("修改失败")
                }
            })
    }

}
