/*
 * Fetches FaQuanData by forwarding a caller-chosen path string and a RequestBody to the shared
 * HTTP service, and returns its Observable as is.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.FaQuanContentContract
import com.hh.beikemm.mvp.model.bean.FaQuanData
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class FaQuanContentModel :BaseModel() ,FaQuanContentContract.Model{
    /**
     * Neither argument is checked or altered here.
     */
    override fun getFaQuanData(path: String,body: RequestBody): Observable<BaseHttpResult<FaQuanData>> {
        return RetrofitUtils.getHttpService().getFaQuanData(path,body)
    }
}
