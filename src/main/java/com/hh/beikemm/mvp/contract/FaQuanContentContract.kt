/*
 * The model loads FaQuanData from a path supplied by the caller plus a request body, so one
 * contract can target several endpoints. The view receives nullable data.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.FaQuanData

import io.reactivex.Observable

import okhttp3.RequestBody

interface FaQuanContentContract {
    interface View : IView {
        fun showData(dat: FaQuanData?)

    }

    interface Model : IModel {
        fun getFaQuanData(path: String, body: RequestBody): Observable<BaseHttpResult<FaQuanData>>

    }

}
