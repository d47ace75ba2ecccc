/*
 * The model fetches banners by role and path strings, and task pages by path plus request body.
 * The view has separate nullable callbacks for banners and tasks.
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

interface TabHotContract {
    interface View : IView {
        fun showBannerData(data: ArrayList<BannerBean>?)

        fun showTaskData(data: TaskPagingBean?)

    }

    interface Model : IModel {
        /**
         * The two requests take different inputs, and only getTaskData carries a request body.
         */
        fun getBanner(role: String, path: String): Observable<BaseHttpResult<ArrayList<BannerBean>>>

        fun getTaskData(path: String, body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

    }

}
