/*
 * Serves the task upload result screen with two calls to the shared HTTP service: reloading task
 * detail and giving up the task. Both pass the request body unchanged.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.TaskUploadResultContract
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.network.repository.RetrofitUtils
import io.reactivex.Observable
import okhttp3.RequestBody

class TaskUploadResultModel : BaseModel(), TaskUploadResultContract.Model{
    /**
     * Uses the same give-up call as the task detail model.
     */
    override fun commitTaskGiveUp(body: RequestBody): Observable<BaseHttpResult<Any>> {
        return RetrofitUtils.getHttpService().commitTaskGiveUp(body)
    }
    override fun getTaskDetail(body: RequestBody): Observable<BaseHttpResult<TaskBean>> {
        return RetrofitUtils.getHttpService().getTaskDetail(body)
    }
}
