/*
 * The model requests a URL string from a request body, and the view receives it as nullable
 * through showUrl.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

interface TabH5FishContract {
    interface View : IView {
        fun showUrl(url: String?)
    }

    interface Model : IModel {

        fun getFishH5Url(body: RequestBody): Observable<BaseHttpResult<String>>
    }

}
