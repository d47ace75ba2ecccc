/*
 * Handles WeChat-side registration with a phone: getPhoneCode maps to sendCodeByWechat and
 * register to registerByWechat. Both forward the RequestBody to the shared HTTP service.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.RegistBindPhoneContract
import com.hh.beikemm.mvp.model.bean.WechatLoginBean
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class RegistBindPhoneModel:BaseModel(),RegistBindPhoneContract.Model{

    /**
     * Unlike LoginByPhoneModel.sendCode, this uses the WeChat-side code request.
     */
    override fun getPhoneCode(body: RequestBody): Observable<BaseHttpResult<Any>> {
        return RetrofitUtils.getHttpService().sendCodeByWechat(body)
    }

    override fun register(body: RequestBody): Observable<BaseHttpResult<WechatLoginBean>> {
        return RetrofitUtils.getHttpService().registerByWechat(body)
    }
}
