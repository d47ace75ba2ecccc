/*
 * Serves the home screen with five independent requests: banner and menu lists, plus three
 * task-paging feeds for new-user, hot-recommend and welfare data. Each method forwards its
 * arguments to the shared HTTP service and returns that Observable unchanged, so ordering,
 * combining and threading are up to the caller.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.HomeContract
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

class HomeModel : BaseModel(), HomeContract.Model {

    /**
     * The role and path are passed through as given. HomeModel shares this getBanner call with
     * MineModel and TabHotModel.
     */
    override fun getBanner(role: String, path: String): Observable<BaseHttpResult<ArrayList<BannerBean>>> {
        return RetrofitUtils.getHttpService().getBanner(role, path)
    }

    /**
     * This is the only request in this model that takes no arguments.
     */
    override fun getMenuData(): Observable<BaseHttpResult<ArrayList<BannerBean>>> {
        return RetrofitUtils.getHttpService().getMenuData()
    }

    override fun getNewUserTaskData(body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>> {
        return RetrofitUtils.getHttpService().getNewUserTaskData(body)
    }

    override fun getHotRecommendTaskData(body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>> {
        return RetrofitUtils.getHttpService().getHotRecommendTaskData(body)
    }

    override fun getWelfareData(body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>> {
       return RetrofitUtils.getHttpService().getWelfareData(body)
    }
}
