/*
 * Wraps three task requests on the shared HTTP service: loading one task's detail, registering for
 * the task and giving it up. Each method passes the caller's request body unchanged and returns
 * the service's Observable.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.TaskDetailContract
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.network.repository.RetrofitUtils
import io.reactivex.Observable
import okhttp3.RequestBody

class TaskDetailModel : BaseModel(), TaskDetailContract.Model {
    override fun getTaskDetail(body: RequestBody): Observable<BaseHttpResult<TaskBean>> {
        return RetrofitUtils.getHttpService().getTaskDetail(body)
    }
    /**
     * The payload type is Any, so no result data is modelled for registering or giving up.
     */
    override fun commitTaskRegister(body: RequestBody): Observable<BaseHttpResult<Any>> {
        return RetrofitUtils.getHttpService().commitTaskRegister(body)
    }

    override fun commitTaskGiveUp(body: RequestBody): Observable<BaseHttpResult<Any>> {
        return RetrofitUtils.getHttpService().commitTaskGiveUp(body)
    }
}
