/*
 * The model fetches a paged TaskPagingBean of audit records from a request body as an RxJava
 * Observable, and the view displays a result that may be null.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.TaskPagingBean

import io.reactivex.Observable

import okhttp3.RequestBody

interface AuditRecordContract {
    interface View : IView {
        fun showAuditRecordData(data: TaskPagingBean?)
    }

    interface Model : IModel {

        fun getAuditRecordData(body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>
    }

}
