/*
 * The model fetches a list of MoneyTabBean tabs with no arguments, and the view displays a list
 * that may be null.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.MoneyTabBean

import io.reactivex.Observable

import java.util.ArrayList

interface MoneyContract {
    interface View : IView {
        fun showTabData(data: ArrayList<MoneyTabBean>?)
    }

    interface Model : IModel {
        fun getTabData(): Observable<BaseHttpResult<ArrayList<MoneyTabBean>>>
    }

}
