/*
 * Routes a tapped banner to the screen or action named by its dispatch type, and runs the network
 * calls that some of those actions need. skipType is the entry point: h5 banners open a web page,
 * task banners fetch the task and choose a task screen from its join and audit status, navigation
 * banners switch app tabs, and video banners fetch reward-video info, load an ad from the SDK
 * named by the channel code, then claim coins when the ad closes. Subscriptions started here go
 * into one CompositeDisposable, and destroy clears it and releases the HttpUtils instance when the
 * owning screen ends. A Taobao chain goes from user data either to a promotion link or to the
 * Alibc login and the authorization screen.
 */
package com.hh.beikemm.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity
import com.google.gson.Gson
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.listener.OnRewardVideoListener
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.RewardInfo
import com.hh.beikemm.mvp.model.bean.RewardVideoInfo
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.model.bean.TbLinkInfo
import com.hh.beikemm.mvp.model.bean.TbUserInfo
import com.hh.beikemm.mvp.ui.activity.TaskDetailActivity
import com.hh.beikemm.mvp.ui.activity.TaskUploadResultActivity
import com.hh.beikemm.mvp.ui.activity.TbAuthActivity
import com.hh.beikemm.mvp.ui.dialog.CoinDialog
import com.hh.beikemm.mvp.ui.dialog.VideoDialog
import com.hh.beikemm.mvp.ui.fragment.FaQuanFragment
import com.hh.beikemm.network.BaseObserverNoView
import com.hh.beikemm.network.BaseUserObserverNoView
import com.hh.beikemm.network.repository.RetrofitUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.net.URLEncoder
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * There is no shared instance, so every helper made through getInstance has its own requests and
 * needs its own destroy call.
 */
class BannerSkipHelper private constructor(activity: AppCompatActivity) {
    /**
     * Set once in init; when it is null, httpUtils also stays null, so loadRewardVideo returns at
     * once and getRewardVideoCoin does nothing.
     */
    private val mActivity: AppCompatActivity?
    private var httpUtils: HttpUtils? = null

    /**
     * Created by addDispose on the first subscription, so it stays null if no request was ever
     * made; unDispose checks for that.
     */
    private var compositeDisposable: CompositeDisposable? = null

    private fun addDispose(disposable: Disposable?) {
        if (disposable == null) {
            return
        }
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable!!.add(disposable)
    }

    /**
     * clear disposes the current subscriptions but keeps the container usable, so the helper can
     * still start requests after destroy.
     */
    private fun unDispose() {
        if (compositeDisposable != null) {
            compositeDisposable!!.clear()
        }
    }

    fun destroy(){
        unDispose()
        if (httpUtils != null){
            httpUtils!!.destroy()
        }
    }

    init {
        val weakReference = WeakReference(activity)
        mActivity = weakReference.get()
        if (mActivity != null) {
            httpUtils = HttpUtils.getInstance(mActivity)
        }
    }

    /*taobao*/
    fun webLink(): String {
        val callBackUrl = StringBuilder("https://oauth.taobao.com/authorize?response_type=code&client_id=")
        callBackUrl.append("YOUR_TB_APP_KEY")
        val redirectUri = StringBuilder("http://redirect.example?")
        // Each request header becomes a "key=value&" pair in the redirect query, and the whole
        // redirect address is encoded as the one value of redirect_uri, so state and view stay
        // parameters of authorize. For example, headers {a=1, b=2} give
        // "...&redirect_uri=http%3A%2F%2Fredirect.example%3Fa%3D1%26b%3D2%26&state=1212&view=web".
        for ((key, value) in BaseHeader.getRequestHeader()) {
            redirectUri.append(key)
            redirectUri.append("=")
            redirectUri.append(value)
            redirectUri.append("&")
        }
        callBackUrl.append("&redirect_uri=").append(URLEncoder.encode(redirectUri.toString(), "UTF-8"))
        return callBackUrl.append("&state=1212&view=web").toString()
    }

    @SuppressLint("CheckResult")
    fun skipType(context: Context, info: BannerBean) {
        // Null or empty types stop here; a type that matches no branch below falls through the
        // when and does nothing.
        if (info.dispatch_type.isNullOrEmpty()) {
            return
        }
        when (info.dispatch_type) {
            "h5" -> if (!StringUtils.isTrimEmpty(info.h5_url)) {
                val h5_url = info.h5_url
                if (h5_url?.contains("http") == true) {
                    Skip.goWeb(context, h5_url)
                }
            }
            "theme-task-detail-id" -> if (info.theme_task_detail_id != null) {
                val id = info.theme_task_detail_id!!
                getTaskDetailAction(id.toLong())
            }
            "yuwan-jifenqiang" -> {
                YwSDK_WebActivity.open(mActivity!!.applicationContext)
            }
            "theme-navigation" -> {
                // Tab ids other than the three listed do nothing, and the sub-tab branches need a
                // non-null sub-tab id.
                when (info.theme_navigation_tab_id) {
                    "home_page" -> Skip.goHomepage(context)
                    "hair_ring" -> if (info.theme_navigation_sub_tab_id != null) {
                        // The sub-tab code goes into FaQuanFragment's static tabCode before
                        // navigating, so the fragment can read it when it shows; earn_money
                        // instead passes its sub-tab code to Skip.goMoneyTab.
                        FaQuanFragment.tabCode = info.theme_navigation_sub_tab_id!!
                        Skip.goFaquan(context)
                    }
                    "earn_money" -> if (info.theme_navigation_sub_tab_id != null) {
                        Skip.goMoneyTab(context, info.theme_navigation_sub_tab_id!!)
                    }
                }
            }
            "video-earn" -> loadRewardVideo()
        }
    }

    private fun loadRewardVideo() {
        if (httpUtils == null) {
            return
        }
        httpUtils!!.getRewardVideoInfo(object : BaseUserObserverNoView<RewardVideoInfo>(mActivity) {
            override fun onSuccess(info: RewardVideoInfo?) {
                // A positive remain_time shows the waiting dialog with that value instead of an
                // ad; for example 30 opens VideoDialog with 30, while 0 goes on to load an ad.
                if (info!!.remain_time > 0) {
                    VideoDialog.newInstance(info.remain_time).show(mActivity?.fragmentManager, "")
                } else {
                    // Each loader gets the same listener, so coins are claimed the same way
                    // whichever network served the ad; SDK_RS and unknown channel codes load
                    // nothing.
                    when (info.channel_code) {
                        AdUtils.SDK_CSJ -> AdUtils.loadRewardVideoAdByCsj(mActivity, info.video_position_code, "", 0, info.video_join_id, onRewardVideoListener)
                        AdUtils.SDK_YLH -> AdUtils.loadRewardVideoAdByYlh(mActivity, info.video_position_code, info.video_join_id, onRewardVideoListener)
                        AdUtils.SDK_SIGMOB -> AdUtils.loadRewardVideoAdBySigMob(mActivity, info.video_position_code, info.video_join_id, onRewardVideoListener)
                        AdUtils.SDK_RS -> {
                        }
                    }
                }
            }

            override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showShort(errMsg);
                }
            }

        })
    }
    /**
     * Completion is ignored; coins are requested only when the ad closes, using the id the loader
     * passes to onAdClose.
     */
    private val onRewardVideoListener: OnRewardVideoListener = object : OnRewardVideoListener {
        override fun onVideoComplete() {}
        override fun onAdClose(platform: String, id: String) {
            getRewardVideoCoin(id)
        }
    }

    /**
     * The coin dialog appears only when the response carries a non-empty commission_virtual; an
     * empty value shows nothing and no error.
     */
    fun getRewardVideoCoin(id: String) {
        httpUtils?.getCoinByRewardVideo(id, object :BaseUserObserverNoView<RewardInfo>(mActivity){
            override fun onSuccess(result: RewardInfo?) {
                if (result != null&&!result.commission_virtual.isNullOrEmpty()){
                    CoinDialog.getInstance(result.commission_virtual!!).show(mActivity?.fragmentManager, "")
                }
            }

            override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showShort(errMsg);
                }
            }

        })
    }

    /**
     * 任务详情
     */
    @SuppressLint("CheckResult")
    fun getTaskDetailAction(id: Long) {
        // With id 42 the map is {id="42"}, which getBody sends as the JSON body {"id":"42"}.
        val map: MutableMap<String, String> = HashMap()
        map["id"] = (id).toString()
        addDispose(
            RetrofitUtils.getHttpService().getTaskDetail(getBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : BaseObserverNoView<TaskBean>() {
                    override fun onSuccess(info: TaskBean?) {
                        if (info != null) {
                            val bundle = Bundle()
                            bundle.putLong("task_id", info.id)
                            if (mActivity != null) {
                                // join_status -1 opens the task detail; 1 opens the upload result
                                // when audit_status is 1, 2 or 3 and the detail otherwise; 2 shows
                                // a toast that the task was given up; any other status does
                                // nothing.
                                when (info.join_status) {
                                    -1 -> Skip.skip(mActivity, bundle, TaskDetailActivity::class.java)
                                    1 -> if (info.audit_status == 1 || info.audit_status == 2 || info.audit_status == 3) {
                                        Skip.skip(mActivity, bundle, TaskUploadResultActivity::class.java)
                                    } else {
                                        Skip.skip(mActivity, bundle, TaskDetailActivity::class.java)
                                    }
                                    2 -> ToastUtils.showShort("该任务已放弃")
                                }
                            }
                        }
                    }

                    override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastUtils.showShort(errMsg);
                        }
                    }
                }))
    }

    /**
     * Serializes the string map with Gson and labels it application/json, so every request in this
     * class sends its fields as one flat JSON object.
     */
    private fun getBody(map: Map<String, String>): RequestBody {
        return RequestBody.create(
            MediaType.parse("application/json"),
            Gson().toJson(map)
        )
    }

    /*taobao*/
    @SuppressLint("CheckResult")
    private fun getTbUserInfo() {
        addDispose(
            RetrofitUtils.getHttpService().getTbUserData()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : BaseObserverNoView<TbUserInfo>() {
                    override fun onSuccess(info: TbUserInfo?) {
                        Log.i("TAG", "onSuccess: " + info?.relation_id)
                        // Non-null user data goes straight to link building with its relation_id;
                        // a null result sends the user to authorization instead.
                        if (info != null) {
                            getTbLinkInfo(info.relation_id.toString())
                        } else {
                            // A stored tbOpenId means an Alibc login already succeeded, so the
                            // login step is skipped and the authorization screen opens directly.
                            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("tbOpenId")))
                                Skip.skip(mActivity,TbAuthActivity::class.java)
                            else{
                                AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
                                    override fun onSuccess(loginResult: Int, openId: String?, userNick: String?) {
                                        // The openId is saved before navigating, so a later null
                                        // user-data response skips the login and goes straight to
                                        // authorization.
                                        SPUtils.getInstance().put("tbOpenId", openId)
                                        Skip.skip(mActivity,TbAuthActivity::class.java)
                                    }
                                    override fun onFailure(code: Int, msg: String?) {
                                        // A failed login is only logged; the user sees no message
                                        // and stays on the current screen.
                                        Log.i("taobao", "获取淘宝用户信息:  授权失败")
                                    }
                                })
                            }
                        }
                    }

                    override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastUtils.showShort(errMsg)
                        }
                    }
                })
        )
    }

    /*taobao*/
    @SuppressLint("CheckResult")
    fun getTbLinkInfo(relation_id: String) {
        // Only relation_id comes from the caller, taken from the user data in getTbUserInfo; the
        // other two fields are the same on every request.
        val map: MutableMap<String, String> = java.util.HashMap()
        map["adzone_id"] = "YOUR_ADZONE_ID"
        map["relation_id"] = relation_id
        map["activity_material_id"] = "1571715733668"
        addDispose(
            RetrofitUtils.getHttpService().getTbLinkData(getBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : BaseObserverNoView<TbLinkInfo>() {
                    override fun onSuccess(info: TbLinkInfo?) {
                        if (info != null) {
                            val click_url = info.click_url
                            // As with h5 banners, the link is opened only when it contains "http";
                            // a null result or a link without it is dropped silently.
                            if (click_url?.contains("http") == true) {
                                Skip.goWeb(mActivity, click_url)
                            }
                        }
                    }

                    override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastUtils.showShort(errMsg);
                        }
                    }
                }))
    }

    companion object {
        fun getInstance(activity: AppCompatActivity): BannerSkipHelper {
            return BannerSkipHelper(activity)
        }
    }
}
