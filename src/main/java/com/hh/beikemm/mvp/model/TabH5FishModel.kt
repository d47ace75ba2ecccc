/*
 * Fetches a string for an H5 page by forwarding a RequestBody to getFishH5 on the shared HTTP
 * service. The payload is a bare String inside BaseHttpResult.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.TabH5FishContract
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class TabH5FishModel : BaseModel(), TabH5FishContract.Model {
    /**
     * 获取鱼吧H5地址
     */
    override fun getFishH5Url(body:RequestBody):Observable<BaseHttpResult<String>> {
        return RetrofitUtils.getHttpService().getFishH5(body)
    }
}
