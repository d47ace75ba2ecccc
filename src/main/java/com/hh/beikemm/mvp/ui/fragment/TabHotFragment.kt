/*
 * Shows a pull-to-refresh, paged task list whose header is a two-column grid of banner images,
 * both loaded through the presenter. onLazyLoad builds the adapters and click listeners, then
 * calls refresh, which resets paging and requests the banners and page 1; the presenter answers
 * through showBannerData, showTaskData or showError. The isRefresh flag, set by refresh and
 * cleared by the load-more listener, decides whether a task page replaces or extends the list and
 * how the refresh and load-more states end. pageNo carries the next page to request between these
 * calls.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.hazz.baselibs.glide.GlideApp
import com.hh.beikemm.R
import com.hh.beikemm.app.BKApplication
import com.hh.beikemm.app.BaseLazyFragment
import com.hh.beikemm.event.MessageEvent
import com.hh.beikemm.mvp.contract.TabHotContract
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.presenter.TabHotPresenter
import com.hh.beikemm.mvp.ui.adapter.TabHotAdapter
import com.hh.beikemm.mvp.ui.adapter.TabHotImgAdapter
import com.hh.beikemm.mvp.ui.view.CustomLoadMoreView
import com.hh.beikemm.utils.BannerSkipHelper
import com.hh.beikemm.utils.HttpUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils

import kotlinx.android.synthetic.main.fragment_tab_hot.*

import org.greenrobot.eventbus.EventBus

class TabHotFragment : BaseLazyFragment<TabHotPresenter>(), TabHotContract.View {

    /**
     * Next page passed to getTaskData; refresh resets it to 1 and showTaskData advances it.
     */
    private var pageNo: Int = 1
    /**
     * Used only to log how many milliseconds each response took after refresh started.
     */
    private var refreshStartTime: Long = 0
    /**
     * True while the pending task request came from refresh, false after a load-more; showTaskData
     * and showError both branch on it.
     */
    private var isRefresh: Boolean = true
    private lateinit var rvHotHeader: RecyclerView
    internal lateinit var bannerSkipHelper: BannerSkipHelper
    internal lateinit var httpUtils: HttpUtils
    private lateinit var adapter : TabHotAdapter
    private lateinit var tabHotImgAdapter : TabHotImgAdapter

    override fun createPresenter(): TabHotPresenter {
        return TabHotPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_hot
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun init() {
    }

    /**
     * Steps run in order: the helpers and adapters must exist before refresh at the end calls into
     * them. Load-more on refresh_layout is switched off, so paging comes only from the adapter's
     * load-more module.
     */
    override fun onLazyLoad() {
        refresh_layout.setEnableLoadMore(false)
        bannerSkipHelper = BannerSkipHelper.getInstance(baseActivity)
        httpUtils = HttpUtils.getInstance(baseActivity)
        rv_tab_hot.layoutManager = LinearLayoutManager(baseActivity)
        adapter = TabHotAdapter()
        rv_tab_hot.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState != RecyclerView.SCROLL_STATE_IDLE){
                    //=============滚动时暂停图片加载
                    GlideApp.with(BKApplication.getContext()).pauseRequests()
                }else{
                    GlideApp.with(BKApplication.getContext()).resumeRequests()
                }
            }
        })
        val headerView = LayoutInflater.from(baseActivity).inflate(R.layout.header_tab_hot, null)
        rvHotHeader = headerView.findViewById<RecyclerView>(R.id.rv_tab_hot_window)
        rvHotHeader.layoutManager = GridLayoutManager(baseActivity, 2)
        // Example: on a 1080 px wide screen at density 3, dp2px(25f) is 75, so each grid image is
        // 540 - 75 = 465 px wide.
        val imgWidth = ScreenUtils.getScreenWidth() / 2 - SizeUtils.dp2px(25f)
        tabHotImgAdapter = TabHotImgAdapter(imgWidth)
        rvHotHeader.adapter = tabHotImgAdapter
        // The banner grid lives inside this header, so hiding rvHotHeader hides only the banners
        // and keeps the task list.
        adapter.addHeaderView(headerView)
        rv_tab_hot.adapter = adapter
        refresh_layout.setOnRefreshListener {
            refresh()
        }
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        adapter.loadMoreModule.setOnLoadMoreListener {
            isRefresh = false
            mPresenter.getTaskData(pageNo)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.getItem(position)
            // Type 1 opens the task detail through httpUtils, type 2 opens a web page with the id
            // appended, and any other type ignores the click.
            when (data.detail_type) {
                1 -> httpUtils.getTaskDetailAction(data.id)
                2 -> {//详情类型：2：工厂详情
                    Skip.goWeb(mContext, "https://h5.shop.example/#/factoryDetail/" + data.id)
                }
                else -> {
                }
            }
        }
        tabHotImgAdapter.setOnItemClickListener { _, _, position ->
            if (!Utils.isFastClick()) {
                return@setOnItemClickListener
            }
            val data = tabHotImgAdapter.getItem(position)
            if (data.dispatch_type.isNullOrEmpty()) {
                return@setOnItemClickListener
            }
            //==========赚钱tab的主题导航通过 EventBus 通知对应子类别
            if (StringUtils.equals("theme-navigation", data.dispatch_type)
                && StringUtils.equals("earn_money", data.theme_navigation_tab_id)
            ) {
                // A null sub-tab id means the click does nothing; otherwise a MessageEvent with
                // code 3 and that id is posted.
                data.theme_navigation_sub_tab_id?.let {
                    EventBus.getDefault().post(MessageEvent(3, it))
                }
            }else{
                // Every other dispatch type, and theme-navigation for any other tab, is handed to
                // bannerSkipHelper.
                bannerSkipHelper.skipType(mContext, data)
            }
        }
        refresh()
    }

    private fun refresh() {
        refreshStartTime = System.currentTimeMillis()
        // Ends load-more so it cannot fire while page 1 reloads; showTaskData enables it again
        // when enough rows arrive.
        adapter.loadMoreModule.loadMoreEnd(false)
        pageNo = 1
        isRefresh = true
        // Both requests go out together and may answer in either order; each callback touches only
        // its own adapter.
        mPresenter.getBanner()
        mPresenter.getTaskData(pageNo)
    }

    override fun showBannerData(data: ArrayList<BannerBean>?) {
        // An empty or null result hides the grid but leaves the previous banner items in
        // tabHotImgAdapter.
        if(data == null || data.isEmpty()){
            rvHotHeader.visibility = View.GONE
            return
        }
        rvHotHeader.visibility = View.VISIBLE
        //================banner数据
        tabHotImgAdapter.setNewInstance(data)
        LogUtils.dTag("TabHotFragment", "showBannerData() ${System.currentTimeMillis() - refreshStartTime}")
    }

    override fun showTaskData(data: TaskPagingBean?) {
        LogUtils.dTag("TabHotFragment", "showTaskData() ${System.currentTimeMillis() - refreshStartTime}  data.size() ${data?.rows?.size}")
        // The refresh spinner stops even when the response is null.
        if(isRefresh){
            refresh_layout.finishRefresh()
        }
        data?.let { it ->
            val size = it.rows?.size?: 0
            if(isRefresh){
                LogUtils.dTag("TabHotFragment", "setNewInstance ")
                adapter.setNewInstance(it.rows)
            }else{
                it.rows?.run { adapter.addData(this) }
            }
            // Example: a refresh returning 10 rows enables load-more, 7 rows disables it; a
            // load-more returning 7 rows ends paging, 10 rows completes it so the next page can
            // load.
            if (isRefresh) {
                adapter.loadMoreModule.isEnableLoadMore = size >= 10
            } else if (size < 10) {
                adapter.loadMoreModule.loadMoreEnd(false)
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
            // Advanced after every non-null response, refresh included, so the first load-more
            // asks for page 2. A null response leaves pageNo unchanged and fails the load-more, so
            // its retry asks for the same page again.
            pageNo++
        }
        // A null refresh response only stops the spinner and keeps the old list.
        if (data == null && !isRefresh) {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {
        // Called for load-more errors too; pageNo is not advanced, so a retry asks for the same
        // page.
        refresh_layout.finishRefresh()
        if (!isRefresh) {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helpers are assigned only in onLazyLoad, which may not have run before the fragment
        // is destroyed.
        if(::httpUtils.isInitialized){
            httpUtils.destroy()
        }
        if(::bannerSkipHelper.isInitialized){
            bannerSkipHelper.destroy()
        }
    }
}
