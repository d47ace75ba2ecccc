/*
 * The model issues two independent requests, user assets and e-money income, each from a request
 * body and returned as an RxJava Observable. The view shows each result separately.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.EIncomeData
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo

import io.reactivex.Observable

import okhttp3.RequestBody

interface EMoneyRecordContract {
    interface View : IView {
        /**
         * Both parameters are nullable, so the view must cope with absent data.
         */
        fun showUserAssetsInfo(assetsInfo: UserAssetsInfo?)

        fun showEMoneyData(data: EIncomeData?)
    }

    interface Model : IModel {
        fun getUserAssetsInfo(body: RequestBody): Observable<BaseHttpResult<UserAssetsInfo>>

        fun getUserEMoneyData(body: RequestBody): Observable<BaseHttpResult<EIncomeData>>
    }

}
