/*
 * Backs the task proof screen with three independent requests: loading a task, uploading one image
 * file as multipart form data, and submitting the proof. Each request is composed with the
 * lifecycle-bound schedulers and subscribed with a BaseObserver tied to the view, whose callbacks
 * report back to the view. A finished upload reaches the view as an ImageUrlBean, while
 * commitTaskInfo takes the image URLs as a single string rather than files. The failure paths of
 * the upload and the submit both close the WaitDialog.
 */
package com.hh.beikemm.mvp.presenter

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.TaskUploadContract
import com.hh.beikemm.mvp.model.TaskUploadModel
import com.hh.beikemm.mvp.model.bean.ImageUrlBean
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.kongzue.dialog.v3.WaitDialog
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TaskUploadPresenter : BasePresenter<TaskUploadContract.Model, TaskUploadContract.View>() {
    override fun createModel(): TaskUploadContract.Model {
        return TaskUploadModel()
    }

    fun getTaskDetail(id: Long) {
        val params = mapOf("id" to id)
        val body = getBody(params)
        model.getTaskDetail(body)
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<TaskBean>(view) {
                override fun onSuccess(result: TaskBean?) {
                    view.showTaskDetail(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                // The real isNetError flag is passed through, so the view can tell network
                // failures from server errors.
                view.showError(errMsg, isNetError)
                }
            })
    }

    /**
     * Builds a form body with two parts: the file under the field name file, carrying its own file
     * name and a multipart/form-data content type, and a fixed scene_type field. On failure it
     * shows a short toast asking for a new upload instead of calling the view.
     */
    fun uploadImage(file: File) {
        val image = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val attrs = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, image)
            .addFormDataPart("scene_type", "user_task_audit").build()
        model.uploadImage(attrs)
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<ImageUrlBean>(view) {
                override fun onSuccess(result: ImageUrlBean?) {
                    Log.i("getIntent", "onSuccess: "+result?.image_url)
                    view.showUploadImageResult(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    WaitDialog.dismiss()
                    ToastUtils.showShort("上传失败，请重新上传")
                }

            })
    }

    /**
     * fixUpload chooses between two request shapes. When it is true, auditId is sent as id; when
     * it is false, no id is sent and auditId is ignored. For example, fixUpload=false, userId=5
     * and joinId=9 give union_id 5 and join_id 9, plus the image and text fields.
     */
    fun commitTaskInfo(fixUpload: Boolean,userId:Long,joinId: Long, auditId: Long, imgs: String, text: String) {

        // The map is declared without a value so that each branch below assigns it exactly once.
        // Its value type is Any? because the map mixes Long and String values.
        val params: Map<String, Any?>
        Log.i("intent", "getIntent333333: "+fixUpload)
        if (fixUpload){
            Log.i("intent", "getIntent111111: "+fixUpload)
          params = mapOf(
                "union_id" to userId,
                "id" to auditId,
                "join_id" to joinId,
                "upload_image_urls" to imgs,
                "upload_text" to text
            )
        }else{
            Log.i("intent", "getIntent222222: "+fixUpload)
          params = mapOf(
                "union_id" to userId,
                "join_id" to joinId,
                "upload_image_urls" to imgs,
                "upload_text" to text
            )
        }
        val body = getBody(params)
        model.commitTask(body)
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<Any>(view) {
                override fun onSuccess(result: Any?) {
                    view.showCommitResult(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errMsg, isNetError)
                    WaitDialog.dismiss()
                }
            })
    }
}
