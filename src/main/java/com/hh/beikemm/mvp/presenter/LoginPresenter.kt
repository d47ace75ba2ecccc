/*
 * Sends a code under the key wechat_code and passes the resulting WechatLoginBean or the error to
 * the view. The call runs through applySchedulersActD bound to lifecycleProvider.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.LoginContract
import com.hh.beikemm.mvp.model.LoginModel
import com.hh.beikemm.mvp.model.bean.WechatLoginBean

class LoginPresenter : BasePresenter<LoginContract.Model, LoginContract.View>(){

    override fun createModel(): LoginContract.Model = LoginModel()

    fun login(code: String) {
        // Inside onFailure, the parameter code shadows this method's code argument.
        val map = mapOf("wechat_code" to code)
        model.login(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<WechatLoginBean>(view) {
                override fun onSuccess(result: WechatLoginBean?) {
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
}
