/*
 * The model has three requests, each built from a request body: loading a task's TaskBean details,
 * registering for the task and giving it up. The view has one callback for each.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.TaskBean

import io.reactivex.Observable

import okhttp3.RequestBody

interface TaskDetailContract {
    interface View : IView {

        fun showTaskDetail(info: TaskBean?)

        /**
         * The register and give-up results are untyped and nullable, so the view learns of
         * completion but not of any payload shape.
         */
        fun showCommitResult(any: Any?)

        fun showCommintGiveUpResult(any: Any?)
    }

    interface Model : IModel {

        fun getTaskDetail(body: RequestBody): Observable<BaseHttpResult<TaskBean>>

        fun commitTaskRegister(body: RequestBody): Observable<BaseHttpResult<Any>>

        fun commitTaskGiveUp(body: RequestBody): Observable<BaseHttpResult<Any>>
    }

}
