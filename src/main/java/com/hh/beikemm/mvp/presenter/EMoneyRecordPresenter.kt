/*
 * Fetches paged EMoney income records and the user's wallet summary for one view.
 * getUserEMoneyData and getUserAssetsInfo each wrap a map keyed by union_id with getBody, call the
 * model, and apply RxSchedulers.applySchedulersActD with lifecycleProvider. Records go to
 * showEMoneyData, wallet data goes to showUserAssetsInfo, and failures from either call go to
 * showError. Neither call depends on the other, so callers may issue them in any order.
 */
package com.hh.beikemm.mvp.presenter

import androidx.appcompat.app.AppCompatActivity
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.EMoneyRecordContract
import com.hh.beikemm.mvp.model.EMoneyRecordModel
import com.hh.beikemm.mvp.model.bean.EIncomeData
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo
import com.hh.beikemm.network.UserBaseObserver

class EMoneyRecordPresenter : BasePresenter<EMoneyRecordContract.Model, EMoneyRecordContract.View>() {

    override fun createModel(): EMoneyRecordContract.Model = EMoneyRecordModel()

    /**
     * getUserEMoneyData
     * @param userId Long
     * @param pageNo Int
     * @param activity AppCompatActivity
     * @return Unit
     */
    fun getUserEMoneyData(userId: Long, pageNo: Int, activity: AppCompatActivity) {
        //联盟ID	union_idLong
        //当前页码 current_pageInteger
        //每页数据条数 page_sizeInteger
        val map = mapOf("union_id" to userId,
            "current_page" to pageNo,
            "page_size" to 10)
        // Every request carries page_size 10. For example, pageNo 2 with userId 5 sends union_id
        // 5, current_page 2 and page_size 10.
        model.getUserEMoneyData(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : UserBaseObserver<EIncomeData>(view, activity) {
                override fun onSuccess(result: EIncomeData?) {
                    view.showEMoneyData(result)
                }

                // The code argument is ignored, so the view sees only the message and whether the
                // network failed.
                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errMsg, isNetError)
                }
            })
    }

    /**
     * getUserAssetsInfo 获取用户钱包信息
     * @param userId Long
     * @return Unit
     */
    fun getUserAssetsInfo(userId: Long) {
        val map = mapOf("union_id" to userId)
        model.getUserAssetsInfo(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<UserAssetsInfo>(view) {
                override fun onSuccess(result: UserAssetsInfo?) {
                    view.showUserAssetsInfo(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errMsg, isNetError)
                }
            })
    }


}
