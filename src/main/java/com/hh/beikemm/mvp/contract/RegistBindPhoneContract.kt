/*
 * The registration flow requests a phone code, whose payload is untyped, and then registers from a
 * request body. Registration yields a WechatLoginBean, and the view has one callback for each
 * step.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.WechatLoginBean

import io.reactivex.Observable

import okhttp3.RequestBody

interface RegistBindPhoneContract {
    interface View : IView {
        fun showPhoneCodeResult(str: Any?)

        fun registerResult(info: WechatLoginBean?)
    }

    interface Model : IModel {
        fun getPhoneCode(body: RequestBody): Observable<BaseHttpResult<Any>>

        fun register(body: RequestBody): Observable<BaseHttpResult<WechatLoginBean>>
    }

}
