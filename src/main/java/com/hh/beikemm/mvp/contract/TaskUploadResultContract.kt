/*
 * Declares the contract for a task-detail screen with a commit-or-give-up action. Model calls
 * return Observables of BaseHttpResult, while the view callbacks take bare, nullable payloads
 * instead of the wrapper.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.TaskBean

import io.reactivex.Observable

import okhttp3.RequestBody

interface TaskUploadResultContract {

    interface View : IView{

        //显示任务详情
        fun showTaskDetail(info:TaskBean?)
        //显示或者领取放弃结果
        fun showCommintGiveUpResult(any:Any?)

    }

    interface Model : IModel{

        //获取任务小详情
        fun getTaskDetail(body: RequestBody):Observable<BaseHttpResult<TaskBean>>
        //领取或者放弃任务
        fun commitTaskGiveUp(body: RequestBody):Observable<BaseHttpResult<Any>>
    }
}
