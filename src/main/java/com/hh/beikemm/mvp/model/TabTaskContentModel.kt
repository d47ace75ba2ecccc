/*
 * Supplies paged task data for the tab task content screen. It passes the caller's path and
 * request body unchanged to the shared HTTP service's task data call and returns that Observable,
 * with no caching or mapping.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.TabTaskContentContract
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.network.repository.RetrofitUtils
import io.reactivex.Observable
import okhttp3.RequestBody

class TabTaskContentModel :
        BaseModel(), TabTaskContentContract.Model {
    override fun getTaskData(
            path: String,
            body: RequestBody
    ): Observable<BaseHttpResult<TaskPagingBean>> {
        return RetrofitUtils.getHttpService().getTaskData(path, body)
    }
}
