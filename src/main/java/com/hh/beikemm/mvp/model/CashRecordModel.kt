/*
 * Backs the cash-record screen with two independent calls, one for income data and one for user
 * assets. Each forwards its RequestBody to the shared HTTP service and returns that Observable
 * untouched.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.CashRecordContract
import com.hh.beikemm.mvp.model.bean.IncomeData
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class CashRecordModel :BaseModel(),CashRecordContract.Model{

    override fun getUserIncomeData(body: RequestBody): Observable<BaseHttpResult<IncomeData>> {
        return RetrofitUtils.getHttpService().getUserIncomeData(body)
    }

    /**
     * Uses the same getUserAssetsInfo service call as EMoneyRecordModel and MineModel.
     */
    override fun getUserAssetsInfo(body: RequestBody): Observable<BaseHttpResult<UserAssetsInfo>> {
        return RetrofitUtils.getHttpService().getUserAssetsInfo(body)
    }
}
