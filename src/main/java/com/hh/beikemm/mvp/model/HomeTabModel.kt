/*
 * Loads paged task data for a home tab from a caller-given path and RequestBody, using the shared
 * HTTP service.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.HomeTabContract
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class HomeTabModel :BaseModel(),HomeTabContract.Model{

    /**
     * Calls the same getTaskData as TabHotModel and TabRewardHallModel.
     */
    override fun getTaskData(path: String,body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>> {
        return RetrofitUtils.getHttpService().getTaskData(path,body)
    }
}
