/*
 * Shows one category's tasks as a paged list that is filled from the presenter and opens a task's
 * detail through HttpUtils when an item is tapped. refresh() and the load-more listener both call
 * mPresenter.getTaskData with pageNo and code, and set isRefresh first so that showTaskData knows
 * whether to replace or append the rows. showTaskData advances pageNo after each successful page
 * and uses a page size of 10 to decide whether more pages may exist.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.hh.beikemm.R
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.mvp.contract.TabTaskContentContract
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.presenter.TabTaskContentPresenter
import com.hh.beikemm.mvp.ui.adapter.TabTaskChildAdapter
import com.hh.beikemm.mvp.ui.view.CustomLoadMoreView
import com.hh.beikemm.utils.HttpUtils
import com.hh.beikemm.utils.Utils
import kotlinx.android.synthetic.main.fragment_tab_task_content.*

class TabTaskContentFragment : BaseFragment<TabTaskContentPresenter>(), TabTaskContentContract.View {

    companion object {
        /**
         * The category code is passed through the arguments Bundle, and init reads it back under
         * the same "code" key.
         */
        fun newInstance(code: String): TabTaskContentFragment {
            val bundle = Bundle()
            bundle.putString("code", code)
            val fragment = TabTaskContentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Stays empty if the fragment was created without arguments, and is then sent to the presenter
    // as is.
    private var code: String = ""
    //当前页
    private var pageNo: Int = 1
    //是否是刷新
    private var isRefresh: Boolean = true
    private lateinit var httpUtils: HttpUtils
    private val adapter by lazy {
        TabTaskChildAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_task_content
    }

    override fun createPresenter(): TabTaskContentPresenter {
        return TabTaskContentPresenter()
    }

    override fun init() {
        httpUtils = HttpUtils.getInstance(baseActivity)
        rv_child.layoutManager = LinearLayoutManager(activity)
        rv_child.adapter = adapter
        val bundle = arguments
        if (bundle != null) {
            code = bundle.getString("code","")
        }

        // The first page is requested here, so the pageNo, isRefresh and code fields must already
        // be set.
        refresh()

        refresh_layout.setOnRefreshListener {
            refresh()
        }

        // Paging is left to the adapter's load-more module, so the refresh layout only handles
        // pull-to-refresh.
        refresh_layout.setEnableLoadMore(false)

        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        adapter.loadMoreModule.setOnLoadMoreListener {
            // This flag makes showTaskData append the result instead of replacing the list.
            isRefresh = false
            mPresenter.getTaskData(pageNo, code)
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (!Utils.isFastClick()) return@setOnItemClickListener
            val item = adapter.getItem(position)
            val id = item.id
            httpUtils.getTaskDetailAction(id)
        }
    }

    private fun refresh() {
        // Puts the adapter's load-more module into its end state before page 1 is reloaded;
        // showTaskData enables it again when a full page arrives.
        adapter.loadMoreModule.loadMoreEnd(false)
        pageNo = 1
        isRefresh = true
        mPresenter.getTaskData(pageNo, code)
    }

    override fun showTaskData(data: TaskPagingBean?) {
        refresh_layout.finishRefresh()
        if (data != null) {
            // 返回数据为空
            val size = if (data.rows == null || data.rows!!.isEmpty()) {
                0
            } else {
                data.rows!!.size
            }
            if (isRefresh) {
                adapter.setNewInstance(data.rows)
            } else {
                if (data.rows != null) {
                    adapter.addData(data.rows!!)
                }
            }
            if (isRefresh) {
                // 空布局
                if (adapter.emptyLayout == null && size == 0) {
                    adapter.setEmptyView(R.layout.view_data_empty)
                }
                // A full page of at least 10 rows allows load-more, while fewer rows mean the
                // first page was also the last.
                adapter.loadMoreModule.isEnableLoadMore = size >= 10
            } else {
                // 没有更多数据了
                if (size < 10) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
            }
            // For example, a refresh that returns 10 rows sets pageNo to 2, and a load-more that
            // then returns 4 rows calls loadMoreEnd and sets pageNo to 3.
            pageNo++
        } else if (!isRefresh) {
            // A null result counts as a failure only for load-more; on refresh the list is left
            // unchanged.
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    // Stops the refresh spinner, or fails the load-more so that it can be retried. pageNo and the
    // list are left unchanged.
    override fun showError(msg: String?, isNetError: Boolean) {
        refresh_layout.finishRefresh()
        if (!isRefresh) {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // init may not have run before the fragment is destroyed, so the check keeps destroy from
        // touching an unset lateinit field.
        if (this::httpUtils.isInitialized) {
            httpUtils.destroy()
        }
    }

    override fun useEventBus(): Boolean {
        return false
    }
}
