/*
 * Fetches a single URL string for the fish H5 tab. It passes the URL to the view's showUrl, or on
 * failure passes the error message and network flag to showError.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.TabH5FishContract
import com.hh.beikemm.mvp.model.TabH5FishModel

class TabH5FishPresenter : BasePresenter<TabH5FishContract.Model,TabH5FishContract.View>(){
    override fun createModel(): TabH5FishContract.Model = TabH5FishModel()

    fun getFishH5Url() {
        // The channel code is a fixed literal, so every call sends an identical request body.
        val map= mapOf("channel_code" to "45021002")
        model.getFishH5Url(getBody(map)).compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider)).subscribe(object :BaseObserver<String>(view){
            override fun onSuccess(result: String?) {
                view.showUrl(result)
            }

            override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                view.showError(errMsg,isNetError)
            }

        })
    }
}
