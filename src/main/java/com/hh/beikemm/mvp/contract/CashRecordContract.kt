/*
 * The model wraps two separate requests, user income data and user assets, each built from a
 * request body. The view has one display callback for each result.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.IncomeData
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo

import io.reactivex.Observable

import okhttp3.RequestBody

interface CashRecordContract {
    interface View : IView {
        /**
         * Both callbacks take nullable arguments, so implementations have to handle a missing
         * payload.
         */
        fun showIncomeData(data: IncomeData?)

        fun showUserAssetsInfo(assetsInfo: UserAssetsInfo?)
    }

    interface Model : IModel {
        fun getUserIncomeData(body: RequestBody): Observable<BaseHttpResult<IncomeData>>

        fun getUserAssetsInfo(body: RequestBody): Observable<BaseHttpResult<UserAssetsInfo>>

    }

}
