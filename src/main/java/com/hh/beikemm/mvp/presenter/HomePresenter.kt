/*
 * Fetches each home screen section and hands it to the view with a tag naming the section.
 * Banners, both shop windows and the menu share showBannerData, and the three task lists share
 * showTaskData, so only the tag tells the view where a result belongs. Every request goes through
 * applySchedulersFragmentD bound to lifecycleProvider. The menu and new-user requests use
 * UserBaseObserver with the activity, and the rest use BaseObserver with just the view. The three
 * task requests send nothing to the view when they fail.
 */
package com.hh.beikemm.mvp.presenter

import androidx.appcompat.app.AppCompatActivity
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.HomeContract
import com.hh.beikemm.mvp.model.HomeModel
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.network.UserBaseObserver
import java.util.ArrayList

class HomePresenter : BasePresenter<HomeContract.Model, HomeContract.View>() {

    override fun createModel(): HomeContract.Model = HomeModel()

    /**
     * 获取轮播图
     */
    fun getBanner() {
        // Delegates with path "top", which also becomes the tag passed to showBannerData.
        getBanner("top")
    }

    /**
     * 获取菜单
     */
    fun getMenuData(activity: AppCompatActivity) {
        // Unlike the banner paths, the menu comes from its own model call and is tagged "menu"
        // rather than by a path.
        model.getMenuData().compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : UserBaseObserver<ArrayList<BannerBean>>(view, activity) {
                override fun onSuccess(result: ArrayList<BannerBean>?) {
                    view.showBannerData(result, "menu")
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

    /**
     * 获取大橱窗
     */
    fun getBigShopWindow() {
        // Path "middle" is also the tag the view receives.
        getBanner("middle")
    }

    /**
     * 获取小橱窗
     */
    fun getSmallShopWindow() {
        getBanner("middle_bar")
    }

    /**
     * The first argument is always "index", and path serves both as the second argument and as the
     * tag. For example, getSmallShopWindow sends ("index", "middle_bar") and the view gets the
     * list tagged "middle_bar".
     */
    private fun getBanner(path: String) {
        model.getBanner("index", path).compose(
            RxSchedulers.applySchedulersFragmentD(lifecycleProvider)
        ).subscribe(object : BaseObserver<ArrayList<BannerBean>>(view) {
            override fun onSuccess(result: ArrayList<BannerBean>?) {
                view.showBannerData(result, path)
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

    fun getNewUserTask(activity: AppCompatActivity) {
        // Asks for the first page only, with three items, and tags the result "new_user".
        val map = mapOf("current_page" to 1, "page_size" to 3)
        model.getNewUserTaskData(getBody(map))
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : UserBaseObserver<TaskPagingBean>(view, activity) {
                override fun onSuccess(result: TaskPagingBean?) {
                    view.showTaskData(result, "new_user")
                }

                override fun onFailure(
                    errMsg: String?,
                    code: String?,
                    isNetError: Boolean
                ) {
                }

            })
    }

    fun getHotRecommendTaskData() {
        // Asks for the first page with six items and tags the result "hot_recommend".
        val map = mapOf("current_page" to 1, "page_size" to 6)
        model.getHotRecommendTaskData(getBody(map))
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : BaseObserver<TaskPagingBean>(view) {
                override fun onSuccess(result: TaskPagingBean?) {
                    view.showTaskData(result, "hot_recommend")
                }

                override fun onFailure(
                    errMsg: String?,
                    code: String?,
                    isNetError: Boolean
                ) {
                }

            })
    }

    fun getWelfareData() {
        // Asks for the first page with three items and tags the result "welfare".
        val map = mapOf("current_page" to 1, "page_size" to 3)
        model.getWelfareData(getBody(map))
            .compose(RxSchedulers.applySchedulersFragmentD(lifecycleProvider))
            .subscribe(object : BaseObserver<TaskPagingBean>(view) {
                override fun onSuccess(result: TaskPagingBean?) {
                    view.showTaskData(result, "welfare")
                }

                override fun onFailure(
                    errMsg: String?,
                    code: String?,
                    isNetError: Boolean
                ) {
                }

            })
    }

}
