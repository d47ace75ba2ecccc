/*
 * Fetches a user's cash withdrawal records page by page, plus the user's wallet summary for the
 * same view. Each method builds a request map keyed by union_id, passes it through getBody to the
 * model, and applies RxSchedulers.applySchedulersActD with lifecycleProvider. The result then goes
 * to a matching view method. Neither call depends on the other, and both send failures to
 * view.showError.
 */
package com.hh.beikemm.mvp.presenter

import androidx.appcompat.app.AppCompatActivity
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.CashRecordContract
import com.hh.beikemm.mvp.model.CashRecordModel
import com.hh.beikemm.mvp.model.bean.IncomeData
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo
import com.hh.beikemm.network.UserBaseObserver

class CashRecordPresenter : BasePresenter<CashRecordContract.Model, CashRecordContract.View>() {

    override fun createModel(): CashRecordContract.Model = CashRecordModel()

    /**
     * getUserIncomeData 提现记录
     * @param userId Long
     * @param pageNo Int
     * @param activity AppCompatActivity
     * @return Unit
     */
    fun getUserIncomeData(userId: Long, pageNo: Int, activity: AppCompatActivity) {
        //联盟ID	union_idLong
        //当前页码 current_pageInteger
        //每页数据条数 page_sizeInteger
        val map = mapOf("union_id" to userId, "current_page" to pageNo, "page_size" to 10)
        model.getUserIncomeData(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : UserBaseObserver<IncomeData>(view, activity) {
                override fun onSuccess(result: IncomeData?) {
                    view.showIncomeData(result)
                }

                // Only errMsg and isNetError reach the view; the code argument is dropped.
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
