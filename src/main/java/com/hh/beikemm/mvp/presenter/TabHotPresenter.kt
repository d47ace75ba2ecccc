/*
 * Loads the hot tab's banner list and its paged task list. Each request goes through the model
 * with applySchedulersFragmentD and the shared lifecycleProvider. Both requests report failure the
 * same way, forwarding the message and network flag to view.showError.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.TabHotContract
import com.hh.beikemm.mvp.model.TabHotModel
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.TaskPagingBean

import java.util.ArrayList

class TabHotPresenter : BasePresenter<TabHotContract.Model,TabHotContract.View>() {
    override fun createModel(): TabHotContract.Model = TabHotModel()

    fun getBanner() {
        // The banner lookup takes two fixed arguments, task and hot_bar, and sends no request body
        // through getBody.
        model.getBanner("task", "hot_bar")
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : BaseObserver<ArrayList<BannerBean>>(view) {
                override fun onSuccess(t: ArrayList<BannerBean>?) {
                    view.showBannerData(t)
                }

                override fun onFailure(errorMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errorMsg,isNetError)
                }

            })
    }

    fun getTaskData(page: Int) {
        // Page size is fixed at 10, so page 3 sends current_page 3 and page_size 10. The presenter
        // keeps no page counter, so the caller tracks which page comes next.
        val map = mapOf(
            "current_page" to page, "page_size" to 10
        )
        model.getTaskData("hot", getBody(map))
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
