/*
 * Loads one page of welfare tasks under the welfare key, sending results to view.showTaskData and
 * failures to view.showError.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.TabWelfareContract
import com.hh.beikemm.mvp.model.TabWelfareModel
import com.hh.beikemm.mvp.model.bean.TaskPagingBean

class TabWelfarePresenter : BasePresenter<TabWelfareContract.Model,TabWelfareContract.View>(){
    override fun createModel(): TabWelfareContract.Model = TabWelfareModel()

    fun getTaskData(pageNo: Int) {
        // Unlike the category presenters, this body carries no category_code, only paging. Page 1
        // sends current_page 1 and page_size 10, the same fixed size the other task lists use.
        val map=
            mapOf("current_page" to pageNo,"page_size" to 10)
        model.getTaskData("welfare", getBody(map))
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : BaseObserver<TaskPagingBean>(view) {

                override fun onSuccess(t: TaskPagingBean?) {
                    view.showTaskData(t)
                }

                override fun onFailure(errorMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errorMsg,isNetError)
                }

            })
    }
}
