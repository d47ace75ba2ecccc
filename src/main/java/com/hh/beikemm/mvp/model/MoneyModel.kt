/*
 * Loads the list of money tabs with one argument-free call to the shared HTTP service, returning
 * the BaseHttpResult-wrapped ArrayList Observable unchanged.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.MoneyContract
import com.hh.beikemm.mvp.model.bean.MoneyTabBean
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import java.util.ArrayList

class MoneyModel :BaseModel(),MoneyContract.Model{


    override fun getTabData(): Observable<BaseHttpResult<ArrayList<MoneyTabBean>>> {
        return RetrofitUtils.getHttpService().getMoneyTabData()
    }
}
