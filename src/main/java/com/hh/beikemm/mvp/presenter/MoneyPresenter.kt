/*
 * Presenter for the money screen: getTabData loads the tab list through MoneyModel and passes it,
 * or the failure, to the view.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.MoneyContract
import com.hh.beikemm.mvp.model.MoneyModel
import com.hh.beikemm.mvp.model.bean.MoneyTabBean
import java.util.ArrayList

class MoneyPresenter : BasePresenter<MoneyContract.Model, MoneyContract.View>() {
    override fun createModel(): MoneyContract.Model = MoneyModel()

    fun getTabData() {
        model.getTabData()
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : BaseObserver<ArrayList<MoneyTabBean>>(view) {
                override fun onSuccess(result: ArrayList<MoneyTabBean>?) {
                    // The list may be null and is forwarded unchanged.
                    view.showTabData(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    // Unlike the mine page's silent requests, a failed tab load is reported with
                    // its message and network flag.
                    view.showError(errMsg, isNetError)
                }
            })
    }
}
