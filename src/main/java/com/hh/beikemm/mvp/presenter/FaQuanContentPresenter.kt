/*
 * Loads one page of FaQuanData and passes it to the view. getData builds a paging body and asks
 * the model for the data at the given path. It runs the call through the applySchedulersFragmentD
 * transformer bound to lifecycleProvider, then hands either the result or the error message to the
 * view.
 */
package com.hh.beikemm.mvp.presenter

import androidx.appcompat.app.AppCompatActivity
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.FaQuanContentContract
import com.hh.beikemm.mvp.model.FaQuanContentModel
import com.hh.beikemm.mvp.model.bean.FaQuanData
import com.hh.beikemm.network.UserBaseObserver

class FaQuanContentPresenter : BasePresenter<FaQuanContentContract.Model, FaQuanContentContract.View>() {

    override fun createModel(): FaQuanContentContract.Model = FaQuanContentModel()

    fun getData(path: String, pageNo: Int, activity: AppCompatActivity) {
        // The page size is always six, so pageNo 2 sends current_page=2 and page_size=6.
        val map = mapOf("current_page" to pageNo, "page_size" to 6)
        model.getFaQuanData(path, getBody(map))
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : UserBaseObserver<FaQuanData>(view, activity) {
                override fun onSuccess(result: FaQuanData?) {
                    view.showData(result)
                }

                override fun onFailure(
                    errMsg: String?,
                    code: String?,
                    isNetError: Boolean
                ) {
                    view.showError(errMsg, isNetError)
                }

            })
    }

}
