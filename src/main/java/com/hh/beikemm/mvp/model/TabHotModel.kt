/*
 * Supplies the hot tab with a banner list and paged task data. Both calls pass their arguments
 * unchanged to the shared HTTP service and return its Observable.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.TabHotContract
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

class TabHotModel :BaseModel(),TabHotContract.Model{


    override fun getBanner(role: String, path: String): Observable<BaseHttpResult<ArrayList<BannerBean>>> {
        return RetrofitUtils.getHttpService().getBanner(role, path)
    }

    /**
     * Same getTaskData call as HomeTabModel and TabRewardHallModel, varied only by the path and
     * body given.
     */
    override fun getTaskData(path: String,body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>> {
        return RetrofitUtils.getHttpService().getTaskData(path,body)
    }
}
