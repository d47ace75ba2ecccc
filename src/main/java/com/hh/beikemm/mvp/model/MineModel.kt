/*
 * Gathers four independent requests for the user's own page: banners, basic user info, task assets
 * and incomplete tasks. Each method forwards its arguments unchanged to the shared HTTP service
 * and returns that Observable, so combining or ordering the results is left to the caller.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.MineContract
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo
import com.hh.beikemm.mvp.model.bean.UserInfo
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

class MineModel : BaseModel(), MineContract.Model {

    /**
     * The role and path are passed through untouched; HomeModel and TabHotModel make the same
     * call.
     */
    override fun getBanner(role: String, path: String): Observable<BaseHttpResult<ArrayList<BannerBean>>> {
        return RetrofitUtils.getHttpService().getBanner(role, path)
    }

    /**
     * 获取用户基本信息
     */
    override fun getUserInfo(body: RequestBody): Observable<BaseHttpResult<UserInfo>> {
        return RetrofitUtils.getHttpService().getUserInfo(body)
    }

    /**
     * 获取用户任务资产
     */
    override fun getUserAssetsInfo(body: RequestBody): Observable<BaseHttpResult<UserAssetsInfo>> {
        return RetrofitUtils.getHttpService().getUserAssetsInfo(body)
    }

    /**
     * 获取未完成任务列表
     */
    override fun getIncompleteTaskData(body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>> {
        // Returns one TaskPagingBean per call, so the caller supplies the paging fields in the
        // body.
        return RetrofitUtils.getHttpService().getIncompleteTaskData(body)
    }
}
