/*
 * The model loads task details as a TaskBean, uploads an image that yields an ImageUrlBean, and
 * commits the task, each from a request body. The view has one nullable callback for each of the
 * three results.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.ImageUrlBean
import com.hh.beikemm.mvp.model.bean.TaskBean

import io.reactivex.Observable

import okhttp3.RequestBody

interface TaskUploadContract {
    interface View : IView {

        fun showTaskDetail(info: TaskBean?)

        fun showUploadImageResult(imageUrl: ImageUrlBean?)

        fun showCommitResult(any: Any?)

    }

    interface Model : IModel {

        fun getTaskDetail(body: RequestBody): Observable<BaseHttpResult<TaskBean>>

        /**
         * The commit returns an untyped result, unlike the image upload, which returns an
         * ImageUrlBean.
         */
        fun commitTask(body: RequestBody): Observable<BaseHttpResult<Any>>

        fun uploadImage(body: RequestBody): Observable<BaseHttpResult<ImageUrlBean>>
    }

}
