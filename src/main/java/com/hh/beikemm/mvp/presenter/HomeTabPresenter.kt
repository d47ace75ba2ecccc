/*
 * Loads pages of tasks from the endpoint chosen by path and sends either the page or the error to
 * the view. The presenter keeps no page counter, so the caller passes pageNo on every call.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.HomeTabContract
import com.hh.beikemm.mvp.model.HomeTabModel
import com.hh.beikemm.mvp.model.bean.TaskPagingBean

class HomeTabPresenter : BasePresenter<HomeTabContract.Model, HomeTabContract.View>(){

    override fun createModel(): HomeTabContract.Model = HomeTabModel()

    fun getTodayTask(path: String, pageNo: Int) {
        // Pages always hold ten items, so pageNo 3 sends current_page=3 and page_size=10 whatever
        // the path.
        val map = mapOf("current_page" to pageNo, "page_size" to 10)
        model.getTaskData(path, getBody(map))
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : BaseObserver<TaskPagingBean>(view) {
                override fun onSuccess(result: TaskPagingBean?) {
                    view.showTaskData(result)
                }

                override fun onFailure(
                    errMsg: String?,
                    code: String?,
                    isNetError: Boolean
                ) {
                    view.showError(errMsg, isNetError)
                }

            })
    }

}
