/*
 * Builds the user's personal tab: `init` wires the views and calls `refresh`, which asks
 * `MinePresenter` for the banner, the profile, the asset totals and, outside review mode, the
 * incomplete tasks. Each answer comes back through its own `show*` callback, which fills the
 * matching views. `showUserInfo` stores the VIP level in `vipLevel`, which `onClick` later reads
 * to pick a page, and copies the commission ratio and invite code into `UserSession`. The
 * companion `REFRESH` flag lets other code ask for one reload the next time this fragment resumes
 * or is shown again. The two helpers obtained in `init` are released in `onDestroy` only if `init`
 * assigned them.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.common.AppDefine
import com.hh.beikemm.mvp.contract.MineContract
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.ServiceWechat
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo
import com.hh.beikemm.mvp.model.bean.UserInfo
import com.hh.beikemm.mvp.presenter.MinePresenter
import com.hh.beikemm.mvp.ui.activity.CashRecordActivity
import com.hh.beikemm.mvp.ui.activity.EMoneyRecordActivity
import com.hh.beikemm.mvp.ui.activity.SettingActivity
import com.hh.beikemm.mvp.ui.adapter.RoundImageViewHolder
import com.hh.beikemm.mvp.ui.adapter.TaskIncompleteAdapter
import com.hh.beikemm.network.BaseObserverNoView
import com.hh.beikemm.utils.BannerSkipHelper
import com.hh.beikemm.utils.ClipboardUtils
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.HttpUtils
import com.hh.beikemm.utils.PriceUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.WaitDialog
import com.ms.banner.listener.OnBannerClickListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment<MinePresenter>(), MineContract.View, View.OnClickListener {

    // Created on first access, which happens in `initIncompleteTaskView`; the same adapter then
    // receives every later task list.
    private val taskIncompleteAdapter: TaskIncompleteAdapter by lazy {
        TaskIncompleteAdapter()
    }

    // Inflated with no parent, so the root's layout attributes are ignored until the adapter
    // attaches it as its empty view; this one instance is reused on every empty result.
    private val taskEmptyView: View by lazy {
        layoutInflater.inflate(R.layout.empty_task_incomple, null)
    }

    // Shared by all instances because it lives in the companion object; whichever of `onResume` or
    // `onHiddenChanged` sees it true first reloads and clears it.
    companion object {
        var REFRESH = false
    }

    // Holds 0 until a profile with a non-null level arrives; a later profile with a null level
    // leaves the previous value in place.
    private var vipLevel = 0

    // Assigned in `init`; `onDestroy` checks `isInitialized` because the fragment can be destroyed
    // before `init` has run.
    lateinit var bannerSkipHelper: BannerSkipHelper

    lateinit var httpUtils: HttpUtils

    override fun getLayoutId() = R.layout.fragment_mine

    override fun useEventBus() = false

    override fun createPresenter(): MinePresenter = MinePresenter()

    // Wiring comes before the first `refresh`, so the pull listener, banner settings and task
    // adapter already exist when the presenter answers.
    override fun init() {
        initTopView()

        WaitDialog.show(baseActivity, "加载中...")

        httpUtils = HttpUtils.getInstance(baseActivity)

        bannerSkipHelper = BannerSkipHelper.getInstance(baseActivity)

        // The retry button in the error layout; `isFastClick` is keyed by this view's id, and a
        // refresh runs only when it returns true.
        tv_empty_refresh.setOnClickListener {
            if (Utils.isFastClick(R.id.tv_empty_refresh)) {
                refresh()
            }
        }
        initBanner()
        initIncompleteTaskView()

        initListener()
        refresh()
    }

    // The requests are independent, so their `show*` callbacks may fill the screen in any order.
    private fun refresh() {
        // banner
        mPresenter.getBanner()
        // 用户信息
        mPresenter.getUserInfo(UserSession.getUserId(), baseActivity)
        // 获取用户资产信息
        mPresenter.getUserAssetsInfo(UserSession.getUserId())

        // In review mode the task request is skipped, so `showIncompleteData` never runs and the
        // task block keeps its layout visibility.
        if (!AppDefine.VERSION_REVIEW.RESULT) {
            mPresenter.getIncompleteTaskData()
        }
    }

    private fun initTopView() {
        // The top padding equals the status bar height, which keeps the title bar's content out
        // from under the status bar.
        title_bar.setPadding(0, Utils.getStatusBarHeight(baseActivity), 0, 0)
    }

    private fun initBanner() {
        // Posting defers the sizing until after layout, when `width` is measured; the null check
        // skips the work if the view was cleared before the runnable ran.
        banner_mine.post {
            if (banner_mine == null) {
                return@post
            }
            // 按 345:83 的宽高比设置 banner 高度
            val width = banner_mine.width
            val layoutParams = banner_mine.layoutParams
            // The height follows a 345:83 ratio; for example, a width of 690 px gives 690 × 83 /
            // 345 = 166 px.
            layoutParams.height = (width * 83f / 345).toInt()
            banner_mine.layoutParams = layoutParams
        }
        // 循环滚动
        banner_mine.setAutoPlay(true)
            .setDelayTime(3000)

    }

    private fun initIncompleteTaskView() {
        // Not focusable, so laying out the list does not pull focus to it.
        rv_task_incomplete.isFocusable = false

        rv_task_incomplete.layoutManager = LinearLayoutManager(activity)
        rv_task_incomplete.adapter = taskIncompleteAdapter

        // Uses the id-less `isFastClick` overload, then asks `httpUtils` for the tapped task's
        // detail by its id.
        taskIncompleteAdapter.setOnItemClickListener { _, _, position ->
            if (!Utils.isFastClick()) return@setOnItemClickListener
            val item = taskIncompleteAdapter.getItem(position)
            httpUtils.getTaskDetailAction(item.id)
        }
    }

    @SuppressLint("CheckResult")
    private fun setBannerData(data: ArrayList<BannerBean>?) {
        // A null or empty list hides the banner; a later non-empty list shows it again through the
        // check below.
        if (data.isNullOrEmpty()) {
            banner_mine.visibility = View.GONE
            return
        }
        if (banner_mine.visibility != View.VISIBLE) {
            banner_mine.visibility = View.VISIBLE
        }

        // The click listener indexes into the `data` list passed to this call, so each new list
        // brings its own lookup.
        banner_mine.setPages(data, RoundImageViewHolder())
            .setOnBannerClickListener(
                OnBannerClickListener { _, position ->
                    val bean = data[position]
                    bannerSkipHelper.skipType(mContext, bean)
                })
            .start()
    }

    override fun showBannerData(data: ArrayList<BannerBean>?) {
        setBannerData(data)
    }

    // The error layout is hidden and the pull spinner ends even when `info` is null; in that case
    // the rest of the views keep their old content.
    override fun showUserInfo(info: UserInfo?) {
        if (layout_network_error.visibility == View.VISIBLE) {
            layout_network_error.visibility = View.GONE
        }
        refresh_layout.finishRefresh()
        info?.apply {
            GlideUtils.loadCircleImage(context, iv_user_avatar, this.head_image_url, 0)
            tv_nick_name.text = this.nick_name
            this.level?.apply {
                // Level 30 selects the second icon and hides the upgrade button; any other
                // non-null level shows the first icon and the "free upgrade" button.
                iv_vip.setImageResource(if (this == 30) R.drawable.icon_vip_lv2 else R.drawable.icon_vip_lv1)
                iv_vip.visibility = View.VISIBLE
                rl_open_vip.visibility = View.VISIBLE
                // `this@apply` names the innermost `apply` receiver, which is the level, not the
                // profile.
                vipLevel = this@apply
                UserSession.setVip(this)

                if (this != 30) {
                    tv_vip_content.text = "免费升级享受更多特权"
                    tv_vip_btn.visibility = View.VISIBLE
                    tv_vip_btn.text = "免费升级"

                    val crowd = register_user_flag
                    // An empty flag hides both crown views; "1" selects the first crown style, and
                    // any other non-empty value selects the second.
                    if (crowd.isNullOrEmpty()) {

                        iv_status_hg.visibility = View.INVISIBLE
                        iv_status_hg_stroke.visibility = View.INVISIBLE

                    } else {
                        iv_status_hg.visibility = View.VISIBLE
                        iv_status_hg_stroke.visibility = View.VISIBLE

                        if (StringUtils.equals("1", register_user_flag)) {
                            iv_status_hg.setImageResource(R.drawable.icon_hg1)
                            iv_status_hg_stroke.background =
                                ContextCompat.getDrawable(mContext, R.drawable.bg_user_hg1)
                        } else {
                            iv_status_hg.setImageResource(R.drawable.icon_hg2)
                            iv_status_hg_stroke.background =
                                ContextCompat.getDrawable(mContext, R.drawable.bg_user_hg2)
                        }
                    }
                } else {
                    tv_vip_content.text = "立即查看我的特权"
                    tv_vip_btn.visibility = View.GONE

                }
            }
                ?: let {
                    iv_status_hg.visibility = View.INVISIBLE
                    iv_status_hg_stroke.visibility = View.INVISIBLE
                    iv_vip.visibility = View.GONE
                    rl_open_vip.visibility = View.GONE
                }

            tv_invite_code.text = "邀请码: ${this.invite_code}"

            // Only non-empty values overwrite `UserSession`, so a profile without them keeps the
            // ratio and invite code stored earlier; the copy button reads the code from there.
            if (!commission_ratio.isNullOrEmpty()) {
                UserSession.setRatio(this.commission_ratio)
            }
            if (!this.invite_code.isNullOrEmpty()) {
                UserSession.setInviteCode(this.invite_code)
            }

        }
    }

    // A null result leaves the previously shown amounts unchanged; each amount goes through
    // `PriceUtils.formatPrice2`.
    override fun showUserAssetsInfo(assetsInfo: UserAssetsInfo?) {
        assetsInfo?.apply {
            tv_amonut.text = PriceUtils.formatPrice2(amount_extract_cash)
            tv_amount_today.text = PriceUtils.formatPrice2(amount_income_estimate_today)
            tv_amount_month.text = PriceUtils.formatPrice2(amount_income_estimate_month)
            tv_amount_last_month.text = PriceUtils.formatPrice2(amount_income_estimate_last_month)
        }
    }

    override fun showIncompleteData(data: TaskPagingBean?) {
        // The task block becomes visible on every call, including calls with empty data.
        ll_task_incomplete.visibility = View.VISIBLE
        if (data == null || data.rows.isNullOrEmpty()) {
            // A null result or empty rows attach the shared empty view, whose button opens the
            // money page; the listener is set again on the same view each time.
            taskIncompleteAdapter.setEmptyView(taskEmptyView)

            taskEmptyView.findViewById<TextView>(R.id.tv_go_money).setOnClickListener {
                Skip.goMoney(mContext)
            }
        } else {
            // Replaces the adapter's whole list with the new rows.
            taskIncompleteAdapter.setNewInstance(data.rows)
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {
        // Ends the pull spinner for every error, whether or not it is a network error.
        refresh_layout.finishRefresh()
        // Only network errors show the error layout. Any other error leaves the rest unchanged.
        if (isNetError) {
            if (layout_network_error.visibility == View.GONE) {
                layout_network_error.visibility = View.VISIBLE
            }
        }

    }

    private fun initListener() {
        // Only pull-down refresh is enabled; there is no paging here.
        refresh_layout.setEnableLoadMore(false)
        // The fragment itself handles all these clicks, and `onClick` routes them by view id.
        val onClickListener = this@MineFragment
        btn_setting.setOnClickListener(onClickListener)
        rl_open_vip.setOnClickListener(onClickListener)
        btn_task.setOnClickListener(onClickListener)
        cash_view.setOnClickListener(onClickListener)
        btn_my_cash.setOnClickListener(onClickListener)
        btn_fans.setOnClickListener(onClickListener)
        btn_invite.setOnClickListener(onClickListener)
        btn_trophy.setOnClickListener(onClickListener)
        btn_teacher.setOnClickListener(onClickListener)
        btn_service.setOnClickListener(onClickListener)
        btn_issue.setOnClickListener(onClickListener)
        tv_copy_invite_code.setOnClickListener(onClickListener)
        btn_task_more.setOnClickListener(onClickListener)
        btn_e_money.setOnClickListener(onClickListener)
        btn_go_money_tab.setOnClickListener(onClickListener)
        btn_cash.setOnClickListener(onClickListener)
        // A pull triggers the same `refresh` as the retry button and the `REFRESH` flag.
        refresh_layout.setOnRefreshListener(OnRefreshListener { refresh() })
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // `isFastClick` is keyed by the view id, so rapid taps on one button are dropped and the
        // handler below does not run.
        if (!Utils.isFastClick(v.id)) return
        when (v.id) {
            R.id.btn_setting -> startActivity(SettingActivity::class.java)
            R.id.rl_open_vip -> {
                // Before any profile arrives, `vipLevel` is 0, so the regular VIP page opens.
                if (vipLevel == 30) {
                    Skip.goWebVipPartner(mContext)
                } else {
                    Skip.goWebVip(mContext)
                }
            }
            R.id.cash_view -> startActivity(CashRecordActivity::class.java)
            R.id.btn_go_money_tab -> Skip.goMoney(mContext)
            R.id.btn_task -> {
                // In review mode the task button shows a toast, while `btn_task_more` still opens
                // the task page.
                if (AppDefine.VERSION_REVIEW.RESULT) {
                    ToastUtils.showShort("暂无任务")
                } else {
                    Skip.goWebMyTask(mContext)
                }
            }
            R.id.btn_task_more -> Skip.goWebMyTask(mContext)
            R.id.btn_fans -> Skip.goWebMyFans(mContext)
            R.id.btn_invite -> Skip.goWebInviteFriend(mContext)
            R.id.btn_trophy -> Skip.goWebRankList(mContext)
            R.id.btn_teacher -> {
                // A non-empty mentor contact opens a dialog whose OK button copies it; otherwise a
                // single-button dialog shows it as not filled in.
                httpUtils.getTeacherWechatNumber(object :
                    BaseObserverNoView<ServiceWechat>() {
                    override fun onSuccess(wechat: ServiceWechat?) {
                        if (wechat != null && !wechat.parent_wechat.isNullOrEmpty()) {
                            val dialog = MessageDialog.show(
                                baseActivity,
                                "联系导师",
                                "如何快速有效的完成任务，获得更多赏金？\n咨询你的导师，获取成功的秘籍！\n导师微信:${wechat.parent_wechat}",
                                "复制",
                                "取消"
                            )
                            dialog.setOnOkButtonClickListener { baseDialog, v ->
                                ClipboardUtils.copyText(wechat.parent_wechat)
                                false
                            }
                            // Not cancelable, so only its buttons close it.
                            dialog.setCancelable(false)
                        } else {
                            val dialog = MessageDialog.show(
                                baseActivity,
                                "联系导师",
                                "如何快速有效的完成任务，获得更多赏金？\n咨询你的导师，获取成功的秘籍！\n导师微信:未填写",
                                "知道了"
                            )
                            dialog.setOnOkButtonClickListener { baseDialog, v -> false }
                            dialog.setCancelable(false)
                        }
                    }

                    // A failed request shows nothing, so the tap has no visible result.
                    override fun onFailure(
                        errorCode: String?,
                        errorMsg: String?,
                        isNetError: Boolean
                    ) {

                    }
                })
            }
            R.id.btn_service -> {
                httpUtils.getWechatNumber(object : BaseObserverNoView<ServiceWechat>() {
                    override fun onSuccess(wechat: ServiceWechat?) {
                        // A missing service contact gives a toast instead of a dialog.
                        if (wechat != null && !wechat.wechat.isNullOrEmpty()) {
                            val dialog = MessageDialog.show(
                                baseActivity,
                                "联系客服",
                                "客服微信:${wechat.wechat}\n请前往微信添加好友",
                                "复制微信号",
                                "取消"
                            )
                            dialog.setOnOkButtonClickListener { baseDialog, v ->
                                ClipboardUtils.copyText(wechat.wechat)
                                false
                            }
                            dialog.setCancelable(false)
                        } else {
                            ToastUtils.showShort("获取客服微信失败,请稍后重试")
                        }
                    }

                    override fun onFailure(
                        errorCode: String?,
                        errorMsg: String?,
                        isNetError: Boolean
                    ) {
                    }
                })
            }
            R.id.btn_issue -> Skip.goWebMyFAQ(mContext)
            R.id.tv_copy_invite_code -> {
                // Copies the code that `showUserInfo` last stored, which is only ever a non-empty
                // one.
                ClipboardUtils.copyText(UserSession.getInviteCode())
                ToastUtils.showShort("复制成功")
            }
            R.id.btn_my_cash -> startActivity(CashRecordActivity::class.java)
            R.id.btn_e_money -> startActivity(EMoneyRecordActivity::class.java)
            R.id.btn_cash -> Skip.goWebCashExchangeRecord(context)
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag after the reload means one request from elsewhere causes only one
        // refresh.
        if (REFRESH) {
            refresh()
            REFRESH = false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers the case where the fragment is shown again by a hide/show transaction; both this
        // path and `onResume` clear the same flag, so only one of them reloads.
        if (!hidden && REFRESH) {
            refresh()
            REFRESH = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released only when assigned, since `init` may never have run.
        if (::httpUtils.isInitialized) {
            httpUtils.destroy()
        }

        if (::bannerSkipHelper.isInitialized) {
            bannerSkipHelper.destroy()
        }
    }
}
