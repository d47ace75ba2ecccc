/*
 * Backs the task upload flow with three calls to the shared HTTP service: loading task detail,
 * uploading an image and submitting the task. Each request body passes through unchanged.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.TaskUploadContract
import com.hh.beikemm.mvp.model.bean.ImageUrlBean
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.network.repository.RetrofitUtils
import io.reactivex.Observable
import okhttp3.RequestBody

class TaskUploadModel : BaseModel(), TaskUploadContract.Model {
    override fun getTaskDetail(body: RequestBody): Observable<BaseHttpResult<TaskBean>> {
        return RetrofitUtils.getHttpService().getTaskDetail(body)
    }
    /**
     * Maps to the service's commitTaskImageInfo call, not a call named commitTask.
     */
    override fun commitTask(body: RequestBody): Observable<BaseHttpResult<Any>> {
        return RetrofitUtils.getHttpService().commitTaskImageInfo(body)
    }

    override fun uploadImage(body: RequestBody): Observable<BaseHttpResult<ImageUrlBean>> {
        return RetrofitUtils.getHttpService().uploadImage(body)
    }
}
