/*
 * Loads one page of audit records for a task and pushes it to the view. getAuditRecordData builds
 * a request map, hands it through getBody to the model, applies RxSchedulers.applySchedulersActD
 * with lifecycleProvider, and subscribes a UserBaseObserver. That observer sends success to
 * showAuditRecordData and failure to showError.
 */
package com.hh.beikemm.mvp.presenter

import androidx.appcompat.app.AppCompatActivity
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.contract.AuditRecordContract
import com.hh.beikemm.mvp.model.AuditRecordModel
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.network.UserBaseObserver

class AuditRecordPresenter : BasePresenter<AuditRecordContract.Model, AuditRecordContract.View>() {

    override fun createModel(): AuditRecordContract.Model = AuditRecordModel()

    fun getAuditRecordData(taskId: Long, pageNo: Int, activity: AppCompatActivity) {
        //联盟ID	union_idLong
        //当前页码 current_pageInteger
        //每页数据条数 page_sizeInteger
        val map = mapOf(
            "union_id" to UserSession.userId,
            "task_id" to taskId,
            "current_page" to pageNo,
            "page_size" to 10
        )
        model.getAuditRecordData(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : UserBaseObserver<TaskPagingBean>(view, activity) {
                override fun onSuccess(result: TaskPagingBean?) {
                    view.showAuditRecordData(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errMsg, isNetError)
                }
            })
    }
}
