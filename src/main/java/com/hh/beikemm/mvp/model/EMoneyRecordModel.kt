/*
 * Mirrors CashRecordModel for e-money records: one call fetches EIncomeData and the other user
 * assets. Both pass the RequestBody straight to the shared HTTP service.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.EMoneyRecordContract
import com.hh.beikemm.mvp.model.bean.EIncomeData
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class EMoneyRecordModel : BaseModel() , EMoneyRecordContract.Model {

    /**
     * The body is forwarded without inspection, so its contents are entirely the caller's choice.
     */
    override fun getUserEMoneyData(body: RequestBody): Observable<BaseHttpResult<EIncomeData>> {
        return RetrofitUtils.getHttpService().getUserEMoneyData(body)
    }

    override fun getUserAssetsInfo(body: RequestBody): Observable<BaseHttpResult<UserAssetsInfo>> {
        return RetrofitUtils.getHttpService().getUserAssetsInfo(body)
    }
}
