/*
 * Drives phone login in two calls. sendCode posts the phone number, and loginByPhone then posts
 * the number together with the code. Both run through applySchedulersActD bound to
 * lifecycleProvider and report failures through showError, while successes go to separate view
 * callbacks.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.LoginByPhoneContract
import com.hh.beikemm.mvp.model.LoginByPhoneModel
import com.hh.beikemm.mvp.model.bean.PhoneLoginBean

class LoginByPhonePresenter : BasePresenter<LoginByPhoneContract.Model, LoginByPhoneContract.View>(){

    override fun createModel(): LoginByPhoneContract.Model = LoginByPhoneModel()

    fun loginByPhone(phone: String, code: String) {
        // The code argument goes out as phone_code. The onFailure parameter also named code,
        // further down, is the error code handed to the observer, not this value.
        val map = mapOf("phone" to phone, "phone_code" to code)
        model.loginByPhone(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<PhoneLoginBean>(view) {
                override fun onSuccess(result: PhoneLoginBean?) {
                    view.loginResult(result)
                }

                override fun onFailure(
                    errMsg: String?,
                    code: String?,
                    isNetError: Boolean
                ) {
                    view.showError(errMsg, isNetError)
                }

            })
    }

    fun sendCode(phone: String) {
        val map = mapOf("phone" to phone)
        model.sendCode(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<Any>(view) {
                // The response type is Any, so the view receives whatever the model emits, with no
                // typed bean.
                override fun onSuccess(result: Any?) {
                    view.sendCodeResult(result)
                }

                override fun onFailure(
                    errMsg: String?,
                    code: String?,
                    isNetError: Boolean
                ) {
                    view.showError(errMsg, isNetError)
                }

            })
    }
}
