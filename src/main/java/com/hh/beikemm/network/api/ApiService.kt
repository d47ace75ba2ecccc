/*
 * Declares the app's HTTP endpoints for Retrofit, each returning an RxJava Observable, so a
 * request is made only when the caller subscribes. Most calls are POSTs to a relative path that
 * take a prebuilt RequestBody as payload and parse the reply into BaseHttpResult wrapping the bean
 * type named in the signature. Paths with braces, such as v1/task/{path}/list, take that segment
 * from the matching @Path argument, so one method serves several task lists.
 */
package com.hh.beikemm.network.api

import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.AppUpdateInfo
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.EIncomeData
import com.hh.beikemm.mvp.model.bean.EventChannelBean
import com.hh.beikemm.mvp.model.bean.FaQuanData
import com.hh.beikemm.mvp.model.bean.ImageUrlBean
import com.hh.beikemm.mvp.model.bean.IncomeData
import com.hh.beikemm.mvp.model.bean.MoneyCategoryBean
import com.hh.beikemm.mvp.model.bean.MoneyTabBean
import com.hh.beikemm.mvp.model.bean.NewUserPopInfo
import com.hh.beikemm.mvp.model.bean.PhoneLoginBean
import com.hh.beikemm.mvp.model.bean.RewardInfo
import com.hh.beikemm.mvp.model.bean.RewardVideoInfo
import com.hh.beikemm.mvp.model.bean.ServiceWechat
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.model.bean.TbLinkInfo
import com.hh.beikemm.mvp.model.bean.TbUserInfo
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo
import com.hh.beikemm.mvp.model.bean.UserInfo
import com.hh.beikemm.mvp.model.bean.VersionAuditInfo
import com.hh.beikemm.mvp.model.bean.WechatLoginBean
import com.hh.beikemm.mvp.model.bean.YuWanBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    /**
     * 获取banner数据
     */
    @POST("v1/banner/{role}/{path}/query")
    fun getBanner(@Path("role") role: String, @Path("path") path: String): Observable<BaseHttpResult<ArrayList<BannerBean>>>

    /**
     * 获取菜单图标数据
     */
    @POST("v1/icon/index/query")
    fun getMenuData(): Observable<BaseHttpResult<ArrayList<BannerBean>>>

    /**
     * 获取赚钱tab导航数据
     */
    @POST("v1/task/earn/category/query")
    fun getMoneyTabData(): Observable<BaseHttpResult<ArrayList<MoneyTabBean>>>

    /**
     * 获取赚钱分类数据
     */
    @POST("v1/task/earn/category/query")
    fun getMoneyCategoryData(): Observable<BaseHttpResult<ArrayList<MoneyCategoryBean>>>

    /**
     * 获取任务数据
     */
    @POST("v1/task/{path}/list")
    fun getTaskData(@Path("path") path: String, @Body body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

    /**
     * 获取任务详情数据
     */
    @POST("v1/task/detail/query")
    fun getTaskDetail(@Body body: RequestBody): Observable<BaseHttpResult<TaskBean>>

    /**
     * 任务报名
     */
    @POST("v1/task/user/join/save")
    fun commitTaskRegister(@Body body: RequestBody): Observable<BaseHttpResult<Any>>

    /**
     * 获取新人专享任务数据
     */
    @POST("v1/task/new_user/list")
    fun getNewUserTaskData(@Body body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

    /**
     * 获取最热推荐数据
     */
    @POST("v1/task/hot/list")
    fun getHotRecommendTaskData(@Body body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

    /**
     * 获取未完成任务
     */
    @POST("v1/task/user/start/list")
    fun getIncompleteTaskData(@Body body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

    /**
     * 获取审核记录
     */
    @POST("v1/task/user/submit/list")
    fun getAuditRecordData(@Body body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

    /**
     * 获取福利数据
     */
    @POST("v1/task/welfare/list")
    fun getWelfareData(@Body body: RequestBody): Observable<BaseHttpResult<TaskPagingBean>>

    /**
     * 获取用户资产信息
     */
    @POST("v1/account/detail/query")
    fun getUserAssetsInfo(@Body body: RequestBody): Observable<BaseHttpResult<UserAssetsInfo>>

    /**
     * 获取用户收入列表
     */
    @POST("v1/account/amount_income/list")
    fun getUserIncomeData(@Body body: RequestBody): Observable<BaseHttpResult<IncomeData>>

    /**
     * 获取用户虚拟收入列表
     */
    @POST("v1/account/virtual_amount_income/list")
    fun getUserEMoneyData(@Body body: RequestBody): Observable<BaseHttpResult<EIncomeData>>

    /**
     * 测试接口
     */
    @GET
    fun test(@Url url: String, @QueryMap map: Map<String, @JvmSuppressWildcards String>): Observable<Any>

    /**
     * 手机号登录
     */
    @POST("v1/user/phone/login")
    fun loginByPhone(@Body body: RequestBody): Observable<BaseHttpResult<PhoneLoginBean>>

    /**
     * 微信注册
     */
    @POST("v1/user/wechat/register")
    fun registerByWechat(@Body body: RequestBody): Observable<BaseHttpResult<WechatLoginBean>>

    /**
     * 发送手机号登录验证码
     */
    @POST("v1/user/phone/login/send_code")
    fun sendCodeByPhone(@Body body: RequestBody): Observable<BaseHttpResult<Any>>

    /**
     * 微信登录
     */
    @POST("v1/user/wechat/login")
    fun loginByWechat(@Body body: RequestBody): Observable<BaseHttpResult<WechatLoginBean>>

    /**
     * 发送微信注册绑定验证码
     */
    @POST("v1/user/wechat/register/bind/send_code")
    fun sendCodeByWechat(@Body body: RequestBody): Observable<BaseHttpResult<Any>>

    /**
     * 获取用户信息
     */
    @POST("v1/user/detail/query")
    fun getUserInfo(@Body body: RequestBody): Observable<BaseHttpResult<UserInfo>>

    /**
     * 获取视频栏目数据
     */
    @POST("getJoke?page=1&count=2&type=videoColumn")
    fun getNewsColumn(): Observable<BaseHttpResult<List<EventChannelBean>>>

    /**
     * 上传头像
     */
    @POST("v1/user/head_image_url/save")
    fun uploadAvatarUrl(@Body body: RequestBody): Observable<BaseHttpResult<Any>>

    /**
     * 编辑昵称
     */
    @POST("v1/user/nick_name/save")
    fun editNickname(@Body body: RequestBody): Observable<BaseHttpResult<Any>>

    /**
     * 编辑性别
     */
    @POST("v1/user/sex/save")
    fun editSex(@Body body: RequestBody): Observable<BaseHttpResult<Any>>

    /**
     * 检查新人弹窗信息
     */
    @POST("v1/index/new_user/check")
    fun getNewUserDialogInfo(@Body body: RequestBody): Observable<BaseHttpResult<NewUserPopInfo>>

    /**
     * 获取第三方H5链接
     */
    @POST("v1/thirdparty/h5/link")
    fun getFishH5(@Body body: RequestBody): Observable<BaseHttpResult<String>>

    /**
     * 客服微信号
     */
    @POST("v1/user/kefu_wechat/query")
    fun getWechatNumber(): Observable<BaseHttpResult<ServiceWechat>>

    /**
     * 服务微信
     */
    @POST("v1/user/invite/total/stats/query")
    fun getTeacherWechatNumber(@Body body: RequestBody): Observable<BaseHttpResult<ServiceWechat>>

    /**
     * 检查版本更新接口
     */
    @POST("v1/system/version/check")
    fun checkAppVersion(): Observable<BaseHttpResult<AppUpdateInfo>>

    /**
     * 检查审核状态接口
     */
    @POST("v1/system/audit/check")
    fun getAuditStatus(): Observable<BaseHttpResult<VersionAuditInfo>>

    /**
     * 提交报名截图
     * @param body RequestBody
     */
    @POST("v1/task/user/submit/save")
    fun commitTaskImageInfo(@Body body: RequestBody): Observable<BaseHttpResult<Any>>

    /**
     * 上传任务截图图片
     * @param body RequestBody
     */
    @POST("v1/image/upload")
    fun uploadImage(@Body body: RequestBody): Observable<BaseHttpResult<ImageUrlBean>>

    /**
     * 任务放弃
     * @param body RequestBody
     */
    @POST("v1/task/user/giveup/save")
    fun commitTaskGiveUp(@Body body: RequestBody): Observable<BaseHttpResult<Any>>

    /**
     * 获取圈子数据
     * @param body RequestBody
     * @param path 路径
     */
    @POST("v1/share/{path}/list")
    fun getFaQuanData(@Path("path") path: String, @Body body: RequestBody): Observable<BaseHttpResult<FaQuanData>>

    /**
     * 获取激励视频任务
     */
    @POST("v1/video/user/start/save")
    fun getRewardVideoInfo(@Body body: RequestBody): Observable<BaseHttpResult<RewardVideoInfo>>

    /**
     * 激励视频任务完成
     */
    @POST("v1/video/user/end/save")
    fun getCoinByRewardVideo(@Body body: RequestBody): Observable<BaseHttpResult<RewardInfo>>

    /**
     * 获取YuWan列表数据
     */
    @GET
    fun getYuWanListData(@Url url: String, @QueryMap map: Map<String, @JvmSuppressWildcards String>): Observable<YuWanBean>

    /**
     * 获取淘宝/饿了么用户数据接口
     */
    @POST("v1/task/eleme/publisherInfoGet")
    fun getTbUserData(): Observable<BaseHttpResult<TbUserInfo>>

    /**
     * 获取淘宝/饿了么链接数据
     */
    @POST("v1/task/eleme/activityInfoGet")
    fun getTbLinkData(@Body body: RequestBody): Observable<BaseHttpResult<TbLinkInfo>>


}
