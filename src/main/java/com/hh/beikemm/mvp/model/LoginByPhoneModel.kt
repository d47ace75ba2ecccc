/*
 * Exposes phone login as two separate calls. sendCode asks for a code and loginByPhone submits the
 * login body; both forward straight to the shared HTTP service.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.LoginByPhoneContract
import com.hh.beikemm.mvp.model.bean.PhoneLoginBean
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class LoginByPhoneModel : BaseModel() , LoginByPhoneContract.Model {
    override fun loginByPhone(body: RequestBody): Observable<BaseHttpResult<PhoneLoginBean>> {
        return RetrofitUtils.getHttpService().loginByPhone(body)
    }

    /**
     * Maps to sendCodeByPhone, not the sendCodeByWechat call used by RegistBindPhoneModel.
     */
    override fun sendCode(body: RequestBody): Observable<BaseHttpResult<Any>> {
        return RetrofitUtils.getHttpService().sendCodeByPhone(body)
    }
}
