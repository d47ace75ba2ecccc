/*
 * Fetches the information for a new-user dialog by forwarding a RequestBody to the shared HTTP
 * service. Nothing is cached, so each call asks the service for a new Observable.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.MainContract
import com.hh.beikemm.mvp.model.bean.NewUserPopInfo
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class MainModel : BaseModel(), MainContract.Model {
    override fun getNewUserDialogInfo(body: RequestBody): Observable<BaseHttpResult<NewUserPopInfo>> {
        return RetrofitUtils.getHttpService().getNewUserDialogInfo(body)
    }
}
