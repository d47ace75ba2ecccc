/*
 * Wraps the app's Retrofit service calls for one Activity. Each method builds a JSON body where
 * needed, applies the shared Rx schedulers, and subscribes either an internal observer or one
 * supplied by the caller. Most subscriptions go into a lazily created CompositeDisposable that
 * destroy() clears, so the owning screen should call destroy() when it goes away. Internal
 * observers write results into shared state (UserSession, AppDefine) or navigate from the held
 * Activity. That Activity is kept weakly, so a pending request does not keep a finished screen
 * alive.
 */
package com.hh.beikemm.utils

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.common.AppDefine
import com.hh.beikemm.mvp.model.bean.AppUpdateInfo
import com.hh.beikemm.mvp.model.bean.RewardInfo
import com.hh.beikemm.mvp.model.bean.RewardVideoInfo
import com.hh.beikemm.mvp.model.bean.ServiceWechat
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.model.bean.UserInfo
import com.hh.beikemm.mvp.model.bean.VersionAuditInfo
import com.hh.beikemm.mvp.ui.activity.TaskDetailActivity
import com.hh.beikemm.mvp.ui.activity.TaskUploadResultActivity
import com.hh.beikemm.network.BaseObserverNoView
import com.hh.beikemm.network.BaseUserObserverNoView
import com.hh.beikemm.network.repository.RetrofitUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import okhttp3.MediaType
import okhttp3.RequestBody

class HttpUtils private constructor(activity: Activity) {

    /**
     * Weak so that a request finishing after the Activity is gone skips navigation instead of
     * touching a destroyed screen; when get() returns null, the success branch does nothing.
     */
    private val mActivity = WeakReference(activity)
    /**
     * Null until the first tracked request; addDispose creates it on demand and ignores null
     * disposables.
     */
    private var compositeDisposable: CompositeDisposable? = null

    private fun addDispose(disposable: Disposable?) {
        if (disposable == null) return
        if (compositeDisposable == null) compositeDisposable = CompositeDisposable()
        compositeDisposable?.add(disposable)
    }

    private fun unDispose() {
        // clear() disposes every tracked subscription but leaves the composite usable, so the same
        // HttpUtils can issue new requests after destroy().
        compositeDisposable?.clear()
    }

    companion object {
        /**
         * Returns a fresh instance on every call, so each caller has its own disposable set and
         * must call destroy() on that same instance.
         */
        fun getInstance(activity: Activity): HttpUtils {
            return HttpUtils(activity)
        }
    }

    fun destroy() {
        unDispose()
    }

    /**
     * 查询任务是否已接受任务/是否已审核通过
     */
    fun getTaskDetailAction(id: Long) {
        // The id is sent as a JSON string, e.g. 42 becomes {"id":"42"}.
        val map = mapOf("id" to id.toString())
        val baseObserver = object : BaseObserverNoView<TaskBean>() {

            override fun onSuccess(info: TaskBean?) {
                if (info != null) {
                    val bundle = Bundle().apply {
                        putLong("task_id", info.id)
                    }
                    mActivity.get()?.let {
                        // join_status picks the screen: -1 opens the detail page, 1 depends on the
                        // audit status, and 2 only shows a toast saying the task was given up; any
                        // other value does nothing.
                        when (info.join_status) {
                            -1 -> Skip.skip(it, bundle, TaskDetailActivity::class.java)
                            1 -> {
                                // Audit statuses 1, 2 and 3 open the upload-result page; any other
                                // value, e.g. 0, falls back to the detail page.
                                if (info.audit_status == 1 || info.audit_status == 2 || info.audit_status == 3)
                                    Skip.skip(
                                        it,
                                        bundle,
                                        TaskUploadResultActivity::class.java
                                    )
                                else Skip.skip(it, bundle, TaskDetailActivity::class.java)
                            }
                            2 -> ToastUtils.showShort("该任务已放弃")
                        }
                    }
                }
            }

            override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                // Only a non-empty server message is shown; a null or empty message shows nothing.
                if (!errMsg.isNullOrEmpty())
                    ToastUtils.showShort(errMsg)
            }
        }
        // Tracked so that destroy() cancels the request together with its navigation callback.
        addDispose(
            RetrofitUtils.getHttpService()
                .getTaskDetail(getBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(baseObserver)
        )
    }

    /**
     * 查询版本审核状态
     */
    fun getAuditStatus() {
        val channel = PackageUtils.getChannel()
        // Only these seven store channels query the audit state; for any other channel no request
        // is made and VERSION_REVIEW.RESULT keeps whatever value it already had.
        if (StringUtils.equals(channel, "huawei") ||
            StringUtils.equals(channel, "yingyongbao") ||
            StringUtils.equals(channel, "oppo") ||
            StringUtils.equals(channel, "vivo") ||
            StringUtils.equals(channel, "xiaomi") ||
            StringUtils.equals(channel, "baidu") ||
            StringUtils.equals(channel, "360")
        ) {
            RetrofitUtils.getHttpService().getAuditStatus()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : BaseObserverNoView<VersionAuditInfo>() {
                    override fun onSuccess(result: VersionAuditInfo?) {
                        if (result != null) {
                            // An audit_flag of 0 sets the shared flag to true and any other value,
                            // e.g. 1, sets it to false; a null result or a failure leaves it
                            // unchanged.
                            AppDefine.VERSION_REVIEW.RESULT = result.audit_flag == 0
                        }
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

    /**
     * 获取客服微信号
     */
    fun getWechatNumber(observer: BaseObserverNoView<ServiceWechat>) {
        // The caller's observer receives the result, and the subscription is tracked for
        // destroy().
        addDispose(
            RetrofitUtils.getHttpService()
                .getWechatNumber()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(observer)
        )
    }

    /**
     * 获取老师微信号
     */
    fun getTeacherWechatNumber(observer: BaseObserverNoView<ServiceWechat>) {
        // union_id comes from the current session user as a string, so the body is e.g.
        // {"union_id":"1001"}.
        val map = mapOf("union_id" to UserSession.getUserId().toString())
        addDispose(
            RetrofitUtils.getHttpService()
                .getTeacherWechatNumber(getBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(observer)
        )
    }

    /**
     * 检测app更新
     */
    fun checkAppVersion(observer: BaseObserverNoView<AppUpdateInfo>) {
        addDispose(
            RetrofitUtils.getHttpService()
                .checkAppVersion()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(observer)
        )
    }

    /**
     * 获取广告视频id
     */
    fun getRewardVideoInfo(observer: BaseUserObserverNoView<RewardVideoInfo>) {
        val map = mapOf("union_id" to UserSession.getUserId().toString())
        addDispose(
            RetrofitUtils.getHttpService()
                .getRewardVideoInfo(getBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(observer)
        )
    }

    /**
     * 广告回调接口
     */
    fun getCoinByRewardVideo(id: String, observer: BaseUserObserverNoView<RewardInfo>) {
        // Both values are sent as strings; id is passed through unchanged as video_join_id.
        val map = mapOf(
            "union_id" to UserSession.getUserId().toString(),
            "video_join_id" to id
        )
        addDispose(
            RetrofitUtils.getHttpService()
                .getCoinByRewardVideo(getBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(observer)
        )
    }

    /**
     * 获取用户详情
     */
    fun getUserInfo(activity: AppCompatActivity) {
        val map = mapOf("union_id" to "${UserSession.getUserId()}")
        RetrofitUtils.getHttpService()
            .getUserInfo(getBody(map))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseUserObserverNoView<UserInfo>(activity) {
                override fun onSuccess(result: UserInfo?) {
                    if (result != null) {
                        // A missing level resets vip to 0, while a null result leaves vip
                        // untouched; failures are ignored.
                        UserSession.vip = result.level ?: 0
                    }
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {

                }

            })
    }

    /**
     * Serialises the map with a new Gson into a JSON object of string values and wraps it as an
     * application/json body; an empty map gives {}.
     */
    private fun getBody(map: Map<String, String>): RequestBody {
        return RequestBody.create(MediaType.parse("application/json"), Gson().toJson(map))
    }
}
