/*
 * Presenter for the "mine" page: it fetches the banner, the user profile, the user's assets and
 * the first incomplete tasks through MineModel. Each fetch uses the fragment-variant scheduler
 * transformer on lifecycleProvider and reports to the MineContract view. Only getUserInfo reports
 * failures to the view. The banner, assets and task requests ignore failures, so on error the view
 * just keeps its previous data.
 */
package com.hh.beikemm.mvp.presenter

import androidx.appcompat.app.AppCompatActivity
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.MineContract
import com.hh.beikemm.mvp.model.MineModel
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo
import com.hh.beikemm.network.UserBaseObserver
import com.hh.beikemm.mvp.model.bean.UserInfo
import com.kongzue.dialog.v3.WaitDialog

class MinePresenter : BasePresenter<MineContract.Model, MineContract.View>() {
    override fun createModel(): MineContract.Model = MineModel()

    fun getBanner() {
        // The two literal arguments select which banner set the model requests.
        model.getBanner("user", "middle")
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : BaseObserver<ArrayList<BannerBean>>(view) {
                override fun onSuccess(result: ArrayList<BannerBean>?) {
                    view.showBannerData(result)
                }

                // Left empty: a failed banner load leaves the view unchanged.
                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {

                }
            })
    }

    fun getUserInfo(userId: Long, activity: AppCompatActivity) {
        val map = mapOf("union_id" to userId)
        model.getUserInfo(getBody(map))
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : UserBaseObserver<UserInfo>(view, activity) {
                override fun onSuccess(result: UserInfo?) {
                    // The wait dialog is closed on both outcomes before the view is told.
                    WaitDialog.dismiss()
                    view.showUserInfo(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    WaitDialog.dismiss()
                    // The view receives errMsg and whether the failure was a network error, so it
                    // can choose how to show it.
                    view.showError(errMsg, isNetError)
                }
            })
    }

    fun getUserAssetsInfo(userId: Long) {
        val map = mapOf("union_id" to userId)
        model.getUserAssetsInfo(getBody(map))
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : BaseObserver<UserAssetsInfo>(view) {
                override fun onSuccess(result: UserAssetsInfo?) {
                    view.showUserAssetsInfo(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {

                }
            })
    }

    fun getIncompleteTaskData() {
        // Always asks for page 1 with 3 items and sends no user id. For example, with 10
        // incomplete tasks only the first 3 are returned.
        val map = mapOf("current_page" to 1, "page_size" to 3)
        model.getIncompleteTaskData(getBody(map))
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : BaseObserver<TaskPagingBean>(view) {
                override fun onSuccess(result: TaskPagingBean?) {
                    view.showIncompleteData(result)
                }

                // Silent on failure, like the banner and assets requests.
                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {

                }
            })
    }
}
