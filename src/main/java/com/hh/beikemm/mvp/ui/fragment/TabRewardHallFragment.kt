/*
 * Shows a paged task list with pull-to-refresh and the adapter's load-more footer. refresh and the
 * load-more listener both set isRefresh before calling the presenter's getTaskData(pageNo),
 * because showTaskData and showError read that flag to choose between replacing and appending rows
 * and which indicator to finish. pageNo advances only when a non-null page arrives. Tapping an
 * item passes the task id to HttpUtils.getTaskDetailAction.
 */
package com.hh.beikemm.mvp.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.mvp.contract.TabRewardHallContract
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.presenter.TabRewardHallPresenter
import com.hh.beikemm.mvp.ui.adapter.TabRewardHallAdapter
import com.hh.beikemm.mvp.ui.view.CustomLoadMoreView
import com.hh.beikemm.utils.HttpUtils
import com.hh.beikemm.utils.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 米动任务大厅
 */
class TabRewardHallFragment : BaseFragment<TabRewardHallPresenter>(), TabRewardHallContract.View {
    /**
     * Next page to request. For example, refresh asks for 1, a successful reply makes it 2, and
     * the next load-more asks for 2.
     */
    private var pageNo: Int = 1
    /**
     * Shared between request and response, so if a refresh and a load-more overlap, the reply is
     * handled by whichever set it last.
     */
    private var isRefresh = true
    private lateinit var httpUtils: HttpUtils

    override fun createPresenter(): TabRewardHallPresenter {
        return TabRewardHallPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_reward_hall
    }

    private val adapter: TabRewardHallAdapter by lazy {
        TabRewardHallAdapter()
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun init() {
        httpUtils = HttpUtils.getInstance(baseActivity)

        val rvChild = requireView().findViewById<RecyclerView>(R.id.rv_child)
        rvChild.layoutManager = LinearLayoutManager(activity)
        rvChild.adapter = adapter

        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
        // Paging goes only through the adapter's load-more module, not the refresh layout's own
        // footer.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        adapter.loadMoreModule.setOnLoadMoreListener { // 加载更多
            isRefresh = false
            mPresenter.getTaskData(pageNo)
        }

        adapter.setOnItemClickListener { _, _, position ->
            if (!Utils.isFastClick()) { // 快速点击无效
                return@setOnItemClickListener
            }

            val taskBean = adapter.getItem(position)
            httpUtils.getTaskDetailAction(taskBean.id)
        }

        refresh()
    }

    /**
     * 刷新数据
     */
    private fun refresh() {
        // Marks load-more as ended so the footer does not fire during the refresh; showTaskData
        // turns it back on when the first page is full.
        adapter.loadMoreModule.loadMoreEnd(false)
        pageNo = 1
        isRefresh = true
        mPresenter.getTaskData(pageNo)
    }

    /**
     * 米动任务大厅
     * 请求数据成功
     */
    override fun showTaskData(data: TaskPagingBean?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        if (data != null) {
            val rows = data.rows

            // Null and empty rows both count as 0 for the page-size checks below.
            val rowsSize = if (rows == null || rows.isEmpty()) {
                0
            } else {
                rows.size
            }

            if (isRefresh) { // 下拉刷新
                adapter.setNewInstance(data.rows)
            } else {
                if (data.rows != null) {
                    adapter.addData(data.rows)
                }
            }

            if (isRefresh) { // 下拉刷新
                // The empty view is attached at most once, and only when the first page comes back
                // with no rows.
                if (adapter.emptyLayout == null && rowsSize == 0) {
                    adapter.setEmptyView(R.layout.view_data_empty)
                }
                // A full page is 10 rows. For example, a first page of 7 rows disables load-more,
                // while 10 rows enables it.
                adapter.loadMoreModule.isEnableLoadMore = !(rowsSize < 10)
            } else {
                // A partial page such as 4 rows ends load-more; 10 or more leaves it ready for the
                // next page.
                if (rowsSize < 10) { // 加载更多：不足一页则结束
                    adapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
            }
            // This runs even when rows is empty, so pageNo still moves on.
            pageNo++
        } else if (!isRefresh) {
            // A null reply after a refresh only stops the spinner, leaving the list and pageNo
            // untouched.
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * pageNo is left as is, so the load-more's retry asks for the same page again.
     */
    override fun showError(msg: String?, isNetError: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // On a refresh error only the spinner stops and the current rows remain.
        if (!isRefresh) {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // httpUtils is set in init, so the guard covers a destroy that happens before init ran.
        if (this::httpUtils.isInitialized) {
            httpUtils.destroy()
        }
    }
}
