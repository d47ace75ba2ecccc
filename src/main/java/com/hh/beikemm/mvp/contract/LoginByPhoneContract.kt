/*
 * The phone login flow has two requests: sending a verification code, whose payload is untyped,
 * and logging in with the phone number, which yields a PhoneLoginBean.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.PhoneLoginBean

import io.reactivex.Observable

import okhttp3.RequestBody

interface LoginByPhoneContract {
    interface View : IView {
        /**
         * The result of sending the code is typed Any and nullable, so nothing about its shape is
         * fixed here.
         */
        fun sendCodeResult(any: Any?)

        fun loginResult(info: PhoneLoginBean?)
    }

    interface Model : IModel {

        fun sendCode(body: RequestBody): Observable<BaseHttpResult<Any>>

        fun loginByPhone(body: RequestBody): Observable<BaseHttpResult<PhoneLoginBean>>
    }

}
