/*
 * Handles the settings screen's profile requests: loading user info, uploading an avatar image,
 * saving the avatar URL, and changing the nickname or sex. Every request except the upload builds
 * its body by passing a map keyed by union_id through getBody. Every request is composed with
 * applySchedulersActD on the shared lifecycleProvider before subscribing. Success always goes to a
 * matching show method on the view. Failure handling differs per call, using WaitDialog.dismiss,
 * short toasts, or both.
 */
package com.hh.beikemm.mvp.presenter

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.SettingContract
import com.hh.beikemm.mvp.model.SettingModel
import com.hh.beikemm.mvp.model.bean.ImageUrlBean
import com.hh.beikemm.mvp.model.bean.UserInfo
import com.hh.beikemm.network.UserBaseObserver
import com.kongzue.dialog.v3.WaitDialog

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SettingPresenter : BasePresenter<SettingContract.Model,SettingContract.View>(){
    override fun createModel(): SettingContract.Model = SettingModel()

    fun getUserInfo(id:Long,activity: AppCompatActivity) {
        val map= mapOf("union_id" to id)
        // Only this call uses UserBaseObserver, which also receives the activity; the other
        // requests pass just the view to BaseObserver.
        model.getUserInfo(getBody(map)).compose(RxSchedulers.applySchedulersActD(lifecycleProvider)).subscribe(object : UserBaseObserver<UserInfo>(view,activity) {
            override fun onSuccess(result: UserInfo?) {
                view.showUserInfo(result)
            }

            // Failure only dismisses the wait dialog, with no toast and no view callback, so the
            // view is not told about the error.
            override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                WaitDialog.dismiss()
            }

        })
    }

    fun uploadImage(file: File){
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // Builds a two-part form: the image under "file" with its own file name, plus scene_type
        // fixed to user_head. This body goes to the model as is, not through getBody.
        val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, requestBody)
            .addFormDataPart("scene_type", "user_head")
        val body = requestBodyBuilder.build()
        model.uploadImage(body).compose(RxSchedulers.applySchedulersActD(lifecycleProvider)).subscribe(object :BaseObserver<ImageUrlBean>(view){
            override fun onSuccess(result: ImageUrlBean?) {
                view.showUploadImageResult(result)
            }

            // This is the only failure path here that both dismisses the wait dialog and shows a
            // retry toast.
            override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                WaitDialog.dismiss()
                ToastUtils.showShort("上传失败，请重新上传")
            }

        })
    }

    fun editNickname(id: Long,nickname:String) {
        val map= mapOf("union_id" to id,"nick_name" to nickname)
        model.editNickname(getBody(map)).compose(RxSchedulers.applySchedulersActD(lifecycleProvider)).subscribe(object :BaseObserver<Any>(view){
            override fun onSuccess(result: Any?) {
                view.showNickname(result)
            }

            // Failure shows a toast but, unlike getUserInfo and saveAvatarUrl, does not dismiss
            // the wait dialog; editSex behaves the same way.
            override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                ToastUtils.showShort("修改失败")
            }

        })
    }

    fun saveAvatarUrl(id: Long,url:String) {
        val map= mapOf("union_id" to id,"head_image_url" to url)
        model.uploadAvatarUrl(getBody(map)).compose(RxSchedulers.applySchedulersActD(lifecycleProvider)).subscribe(object : BaseObserver<Any>(view) {
            override fun onSuccess(result: Any?) {
                view.showSaveAvatarUrl(result)
            }

            override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                WaitDialog.dismiss()
            }

        })
    }

    fun editSex(id: Long, sex: Int) {
        val map= mapOf("union_id" to id,"sex" to sex)
        model.editSex(getBody(map)).compose(RxSchedulers.applySchedulersActD(lifecycleProvider)).subscribe(object : BaseObserver<Any>(view) {
            override fun onSuccess(result: Any?) {
                view.showSexChangeResult(result)
            }

            override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                ToastUtils.showShort("修改失败")
            }

        })
    }
}
