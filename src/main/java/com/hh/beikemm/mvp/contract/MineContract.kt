/*
 * The model wraps four requests: user info, user assets, incomplete tasks and banners. Each has a
 * matching view callback, and all callback arguments are nullable.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo
import com.hh.beikemm.mvp.model.bean.UserInfo

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

interface MineContract {
    interface View : IView {
        /**
         * Each callback receives only its own result, so the four can arrive independently and in
         * any order.
         */
        fun showUserInfo(info: UserInfo?)

        fun showUserAssetsInfo(assetsInfo: UserAssetsInfo?)

        fun showIncompleteData(data: TaskPagingBean?)

        fun showBannerData(data: ArrayList<BannerBean>?)

    }

    interface Model : IModel {
        fun getUserInfo(body: RequestBody): Observable<BaseHttpResult<UserInfo>>

        fun getUserAssetsInfo(body: RequestBody): Observable<BaseHttpResult<UserAssetsInfo>>

        fun getIncompleteTaskData(body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

        /**
         * Unlike the other three requests, this one takes role and path strings rather than a
         * request body.
         */
        fun getBanner(role: String, path: String): Observable<BaseHttpResult<ArrayList<BannerBean>>>

    }

}
