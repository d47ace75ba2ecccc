/*
 * Loads one page of tasks for a category code chosen by the caller. The page goes to
 * view.showTaskData, or the error goes to view.showError.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.TabTaskContentContract
import com.hh.beikemm.mvp.model.TabTaskContentModel
import com.hh.beikemm.mvp.model.bean.TaskPagingBean

class TabTaskContentPresenter : BasePresenter<TabTaskContentContract.Model,TabTaskContentContract.View>(){
    override fun createModel(): TabTaskContentContract.Model = TabTaskContentModel()

    fun getTaskData(pageNo: Int, code: String) {
        // For example, pageNo 2 with a given code sends current_page 2, page_size 10, and that
        // code as category_code under the task_category key.
        val map= mapOf("current_page" to pageNo,"page_size" to 10,"category_code" to code)
        model.getTaskData("task_category", getBody(map))
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : BaseObserver<TaskPagingBean>(view) {

                override fun onSuccess(t: TaskPagingBean?) {
                    view.showTaskData(t)
                }

                // Inside this callback, the parameter named code is the error code and hides the
                // method's category code argument.
                override fun onFailure(errorMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errorMsg,isNetError)
                }

            })
    }
}
