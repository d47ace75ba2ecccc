/*
 * Loads paged task data through the shared getTaskData service call. It passes the caller's path
 * and RequestBody through unchanged and returns the Observable as is.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.TabRewardHallContract
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class TabRewardHallModel :BaseModel(),TabRewardHallContract.Model{
    override fun getTaskData(path:String,body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>> {
        return RetrofitUtils.getHttpService().getTaskData(path,body)
    }
}
