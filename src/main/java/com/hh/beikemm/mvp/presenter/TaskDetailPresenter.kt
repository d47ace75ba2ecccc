/*
 * Drives the task detail screen by turning each call's arguments into a string-keyed map,
 * converting it with getBody, calling the matching model request and routing the outcome back to
 * the view. Every request is composed with RxSchedulers.applySchedulersActD(lifecycleProvider)
 * before subscribing, which ties it to the presenter's lifecycle provider. The model comes from
 * createModel, so model and view must be in place before any method runs. Successes go to a
 * separate view method for each call, and failures go to view.showError with the network flag
 * always false.
 */
package com.hh.beikemm.mvp.presenter

import androidx.appcompat.app.AppCompatActivity
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.TaskDetailContract
import com.hh.beikemm.mvp.model.TaskDetailModel
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.network.UserBaseObserver
import com.kongzue.dialog.v3.WaitDialog

class TaskDetailPresenter : BasePresenter<TaskDetailContract.Model, TaskDetailContract.View>() {
    override fun createModel(): TaskDetailContract.Model {
        return TaskDetailModel()
    }

    /**
     * Loads one task by id. Unlike the other two calls it subscribes with UserBaseObserver, which
     * also receives the activity, and on failure it closes the WaitDialog after showing the error.
     */
    fun getTaskDetail(id: Long,activity: AppCompatActivity) {
        val params = mapOf("id" to id)
        val body = getBody(params)
        model.getTaskDetail(body)
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : UserBaseObserver<TaskBean>(view, activity) {
                override fun onSuccess(result: TaskBean?) {
                    view.showTaskDetail(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errMsg, false)
                    WaitDialog.dismiss()
                }
            })
    }


    //参与任务
    fun commitTaskRegister(userId: Long, taskId: Long) {
        // Registration sends the user under union_id and the task under task_id. These keys are
        // the request field names, so renaming them changes what the server receives.
        val params = mapOf("union_id" to userId, "task_id" to taskId)
        val body = getBody(params)
        model.commitTaskRegister(body)
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<Any>(view) {

                override fun onSuccess(result: Any?) {
                    view.showCommitResult(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errMsg, false)
                    WaitDialog.dismiss()
                }

            })
    }
    //放弃任务
    fun commitTaskGiveUp(userId: Long, joinId: Long) {
        // Giving up addresses the join record through join_id rather than the task id. Its failure
        // path only shows the error and does not call WaitDialog.dismiss.
        val params = mapOf("union_id" to userId, "join_id" to joinId)
        val body = getBody(params)
        model.commitTaskGiveUp(body)
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<Any>(view) {

                override fun onSuccess(result: Any?) {
                    view.showCommintGiveUpResult(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errMsg, false)
                }

            })

    }
}
