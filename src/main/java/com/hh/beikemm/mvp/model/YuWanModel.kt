/*
 * Loads list data from a caller-supplied URL and parameter map through the shared HTTP service.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hh.beikemm.mvp.contract.YuWanContract
import com.hh.beikemm.mvp.model.bean.YuWanBean
import com.hh.beikemm.network.repository.RetrofitUtils
import io.reactivex.Observable

class YuWanModel : BaseModel(),YuWanContract.Model {
    /**
     * Unlike the other models here, the result is a bare YuWanBean, not wrapped in BaseHttpResult.
     */
    override fun getYuWanData(url: String, map: Map<String, String>): Observable<YuWanBean> {
        return RetrofitUtils.getHttpService().getYuWanListData(url,map)
    }
}
