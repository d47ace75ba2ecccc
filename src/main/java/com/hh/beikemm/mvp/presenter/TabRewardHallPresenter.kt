/*
 * Loads one page of reward hall tasks. The page goes to view.showTaskData on success, and the
 * error goes to view.showError on failure.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.TabRewardHallContract
import com.hh.beikemm.mvp.model.TabRewardHallModel
import com.hh.beikemm.mvp.model.bean.TaskPagingBean

class TabRewardHallPresenter : BasePresenter<TabRewardHallContract.Model,TabRewardHallContract.View>(){
    override fun createModel(): TabRewardHallContract.Model = TabRewardHallModel()

    fun getTaskData(pageNo: Int) {
        // Sends the same task_category request as the content tab, but with the category fixed to
        // category_reward_admin. Page 1 sends current_page 1, page_size 10, and that category; no
        // paging state is kept here.
        val map= mapOf("current_page" to pageNo,"page_size" to 10,"category_code" to "category_reward_admin")
        model.getTaskData("task_category", getBody(map))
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
