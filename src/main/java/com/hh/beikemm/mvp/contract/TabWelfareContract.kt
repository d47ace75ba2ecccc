/*
 * The model loads a TaskPagingBean from a caller-given path and a request body. The view displays
 * a page that may be null.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.TaskPagingBean

import io.reactivex.Observable

import okhttp3.RequestBody

interface TabWelfareContract {
    interface View : IView {
        fun showTaskData(data: TaskPagingBean?)
    }

    interface Model : IModel {
        fun getTaskData(path: String, body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

    }

}
