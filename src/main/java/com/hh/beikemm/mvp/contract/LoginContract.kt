/*
 * Logs in from a request body and returns a WechatLoginBean, which the view receives as nullable
 * through loginResult.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.WechatLoginBean

import io.reactivex.Observable

import okhttp3.RequestBody

interface LoginContract {
    interface View : IView {

        fun loginResult(info: WechatLoginBean?)
    }

    interface Model : IModel {

        fun login(body: RequestBody): Observable<BaseHttpResult<WechatLoginBean>>
    }

}
