/*
 * Serves the upload result screen with two requests: loading a task by id and giving it up by join
 * id. Each request is built from a parameter map through getBody, run through the lifecycle-bound
 * schedulers and reported to the view. Both failure paths pass the real isNetError flag to
 * view.showError and leave every dialog alone.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.TaskUploadResultContract
import com.hh.beikemm.mvp.model.TaskUploadResultModel
import com.hh.beikemm.mvp.model.bean.TaskBean

class TaskUploadResultPresenter :
    BasePresenter<TaskUploadResultContract.Model, TaskUploadResultContract.View>() {
    override fun createModel(): TaskUploadResultContract.Model {
        return TaskUploadResultModel()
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
                    view.showError(errMsg, isNetError)
                }

            })
    }

    /**
     * The join id is sent as join_id and the user as union_id. On success the raw response goes
     * unchanged to showCommintGiveUpResult.
     */
    fun commitTaskGiveUp(userId: Long, jionId: Long) {
        val params = mapOf("union_id" to userId, "join_id" to jionId)
        val body = getBody(params)
        model.commitTaskGiveUp(body)
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<Any>(view) {

                override fun onSuccess(result: Any?) {
                    view.showCommintGiveUpResult(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errMsg, isNetError)
                }

            })
    }


}
