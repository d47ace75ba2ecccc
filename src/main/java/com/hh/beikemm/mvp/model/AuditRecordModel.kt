/*
 * Implements the audit-record model by delegating to the shared HTTP service, with no caching,
 * retry or thread switching added here.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.AuditRecordContract
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class AuditRecordModel : BaseModel() , AuditRecordContract.Model{
    /**
     * Returns the service Observable as is, so the caller subscribes and schedules it.
     */
    override fun getAuditRecordData(body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>> {
        return RetrofitUtils.getHttpService().getAuditRecordData(body)
    }
}
