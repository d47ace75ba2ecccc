/*
 * Requests NewUserPopInfo for the current user and lets the view show it as a dialog, or show the
 * error instead. The request body carries only the user id from UserSession, and the observer also
 * receives the activity.
 */
package com.hh.beikemm.mvp.presenter

import androidx.appcompat.app.AppCompatActivity
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.contract.MainContract
import com.hh.beikemm.mvp.model.MainModel
import com.hh.beikemm.mvp.model.bean.NewUserPopInfo
import com.hh.beikemm.network.UserBaseObserver

class MainPresenter : BasePresenter<MainContract.Model, MainContract.View>() {
    override fun createModel(): MainContract.Model = MainModel()

    fun getNewUserDialog(activity: AppCompatActivity){
        // The id is read from UserSession on each call and is not stored in the presenter.
        val map = mapOf("union_id" to UserSession.getUserId())
        model.getNewUserDialogInfo(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : UserBaseObserver<NewUserPopInfo>(view, activity) {
                override fun onSuccess(result: NewUserPopInfo?) {
                    view.showNewUserDialog(result)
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
