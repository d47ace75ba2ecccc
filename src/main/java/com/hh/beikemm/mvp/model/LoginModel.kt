/*
 * login forwards the RequestBody to loginByWechat on the shared HTTP service and returns an
 * Observable of BaseHttpResult wrapping WechatLoginBean.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.LoginContract
import com.hh.beikemm.mvp.model.bean.WechatLoginBean
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class LoginModel :BaseModel() ,LoginContract.Model{
    override fun login(body:RequestBody):Observable<BaseHttpResult<WechatLoginBean>>{
        return RetrofitUtils.getHttpService().loginByWechat(body)
    }
}
