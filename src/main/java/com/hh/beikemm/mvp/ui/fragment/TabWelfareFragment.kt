/*
 * Shows a paged list of welfare tasks. init wires the list and the pull-to-refresh layout, and
 * both refresh and load-more ask the presenter for page pageNo, with showTaskData or showError
 * reporting back. The isRefresh flag, set just before each request, decides whether a reply
 * replaces the list or is appended to it. pageNo advances only after a non-null reply.
 */
package com.hh.beikemm.mvp.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.hh.beikemm.R
import com.hh.beikemm.app.BaseLazyFragment
import com.hh.beikemm.mvp.contract.TabWelfareContract
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.presenter.TabWelfarePresenter
import com.hh.beikemm.mvp.ui.adapter.TaskWelfareAdapter
import com.hh.beikemm.mvp.ui.view.CustomLoadMoreView
import com.hh.beikemm.utils.HttpUtils
import com.hh.beikemm.utils.Skip
import kotlinx.android.synthetic.main.fragment_tab_money_welfare.*

class TabWelfareFragment : BaseLazyFragment<TabWelfarePresenter>(), TabWelfareContract.View {

    private val adapter: TaskWelfareAdapter by lazy { TaskWelfareAdapter() }
    private lateinit var httpUtils: HttpUtils
    // Next page to request. refresh resets it to 1 and each non-null reply increments it, so a
    // refresh followed by a load-more asks for pages 1 and then 2.
    private var pageNo = 1
    private var isRefresh = true

    override fun createPresenter() = TabWelfarePresenter()

    override fun getLayoutId() = R.layout.fragment_tab_money_welfare

    override fun init() {
        httpUtils = HttpUtils.getInstance(baseActivity)

        rv_tab_welfare.layoutManager = LinearLayoutManager(activity)
        rv_tab_welfare.adapter = adapter

        refresh()

        // The layout's own load-more is turned off, so paging is driven only by the adapter's
        // load-more module.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener { refresh() }

        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        adapter.loadMoreModule.setOnLoadMoreListener {
            isRefresh = false
            mPresenter.getTaskData(pageNo)
        }

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // 1: 原生任务详情，2: H5任务详情
            when (item.detail_type) {
                1 -> httpUtils.getTaskDetailAction(item.id)
                2 -> Skip.goWeb(mContext, "https://h5.app.example/#/factoryDetail/${item.id}")
                else -> {
                }
            }
        }
    }

    /**
     * 刷新
     */
    private fun refresh() {
        adapter.loadMoreModule.loadMoreEnd(false)
        pageNo = 1
        isRefresh = true
        mPresenter.getTaskData(pageNo)
    }

    override fun useEventBus() = false

    override fun onLazyLoad() {}

    override fun showTaskData(data: TaskPagingBean?) {
        refresh_layout.finishRefresh()

        // A null reply still stops the refresh spinner above, but it does not change the list or
        // the page number; a load-more fails so that it can be retried.
        if (data == null) {
            if (!isRefresh) adapter.loadMoreModule.loadMoreFail()
            return
        }

        // Number of rows returned, or 0 when rows is null or empty. A full page is taken to be 10
        // rows, so 10 or more means further pages may exist.
        val size = if (data.rows.isNullOrEmpty()) 0 else data.rows.size

        if (isRefresh) adapter.setNewInstance(data.rows) else
            if (data.rows != null)
                adapter.addData(data.rows)

        //判断加载更多还是加载空布局
        if (isRefresh) {
            //当为刷新时才显示空布局
            if (adapter.emptyLayout == null && size == 0) {
                adapter.setEmptyView(R.layout.view_data_empty)
            }

            //当一开始有10条数据时才开启加载更多
            adapter.loadMoreModule.isEnableLoadMore = size >= 10
        } else {
            // Fewer than 10 rows, for example 7 on page 3, ends paging. Exactly 10 keeps it open,
            // so when the last page holds 10 rows one more request follows and returns an empty
            // page.
            if (size < 10) {
                adapter.loadMoreModule.loadMoreEnd(false)
            } else
                adapter.loadMoreModule.loadMoreComplete()
        }

        pageNo++
    }

    override fun showError(msg: String?, isNetError: Boolean) {
        refresh_layout.finishRefresh()
        // Only a load-more failure is flagged on the footer so it can be retried; pageNo stays
        // unchanged and the same page is asked for again.
        if (!isRefresh) {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // httpUtils is assigned only in init, so this check covers a fragment destroyed before
        // init ran.
        if (::httpUtils.isInitialized)
            httpUtils.destroy()
    }

}
