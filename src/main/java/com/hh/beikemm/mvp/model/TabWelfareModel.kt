/*
 * Fetches paged task data for the welfare tab by passing the path and request body unchanged to
 * the shared HTTP service. The tab task content model makes the same service call.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.TabWelfareContract
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.network.repository.RetrofitUtils
import io.reactivex.Observable
import okhttp3.RequestBody

class TabWelfareModel: BaseModel(), TabWelfareContract.Model {
    override fun getTaskData(
            path: String,
            body: RequestBody
    ): Observable<BaseHttpResult<TaskPagingBean>> {
        return RetrofitUtils.getHttpService().getTaskData(path, body)
    }
}
