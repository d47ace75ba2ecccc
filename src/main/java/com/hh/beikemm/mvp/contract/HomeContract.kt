/*
 * The model exposes five requests. Banners and menu entries both return BannerBean lists, and the
 * welfare, hot-recommend and new-user task lists are each fetched from a request body. The view
 * has one callback for banners and one for task pages.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.TaskPagingBean

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

interface HomeContract {
    interface View : IView {
        /**
         * The location string travels with the banner list, letting the implementation tell apart
         * results that arrive through this same callback.
         */
        fun showBannerData(data: ArrayList<BannerBean>?, location: String)

        /**
         * The role string accompanies the task page for the same reason.
         */
        fun showTaskData(data: TaskPagingBean?, role: String)
    }

    interface Model : IModel {

        /**
         * This request takes role and path strings instead of a request body, and getMenuData
         * takes no input at all.
         */
        fun getBanner(role: String, path: String): Observable<BaseHttpResult<ArrayList<BannerBean>>>

        fun getWelfareData(body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

        fun getHotRecommendTaskData(body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

        fun getNewUserTaskData(body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

        fun getMenuData(): Observable<BaseHttpResult<ArrayList<BannerBean>>>
    }

}
