/*
 * Shows a two-column grid of items for the path "college", loaded a page at a time through the
 * presenter, with pull-to-refresh and load-more. The grid is built on the first lazy load. init
 * only turns off the refresh layout's own load-more, because paging goes through the adapter's
 * load-more module. A request sets pageNo and isRefresh; showData then uses them to replace or
 * append rows and advances pageNo. showError uses isRefresh to decide whether to flag a load-more
 * failure.
 */
package com.hh.beikemm.mvp.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseLazyFragment
import com.hh.beikemm.common.AppDefine
import com.hh.beikemm.mvp.contract.FaQuanContentContract
import com.hh.beikemm.mvp.model.bean.FaQuanData
import com.hh.beikemm.mvp.presenter.FaQuanContentPresenter
import com.hh.beikemm.mvp.ui.adapter.SchoolAdapter
import com.hh.beikemm.mvp.ui.view.CustomLoadMoreView
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SchoolFragment : BaseLazyFragment<FaQuanContentPresenter>(),
    FaQuanContentContract.View {
    private lateinit var contentAdapter: SchoolAdapter
    /**
     * Next page to request; refresh resets it to 1, and each non-null response adds one.
     */
    private var pageNo = 1
    /**
     * Chooses replace or append in showData and decides whether an error marks load-more as
     * failed.
     */
    private var isRefresh = true
    private var path = "college"
    private var fragmentPosition = 2

    companion object {
        fun getInstance(position: Int): SchoolFragment {
            val fragment = SchoolFragment()
            // Kept in a plain field, so an instance made with the no-argument constructor keeps
            // the default 2.
            fragment.fragmentPosition = position
            return fragment
        }
    }


    override fun createPresenter(): FaQuanContentPresenter {
        return FaQuanContentPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_school
    }

    override fun init() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
    }

    override fun setFaQuanTag() {
        mRootView?.tag = fragmentPosition
    }

    override fun onLazyLoad() {
        requireView().findViewById<RecyclerView>(R.id.rv_content).layoutManager = GridLayoutManager(baseActivity, 2)
        // Item width is the screen width minus 35dp, halved; a 1080px screen at 3x density gives
        // (1080 − 105) / 2 = 487px.
        contentAdapter = SchoolAdapter((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(35F)) / 2)
        requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = contentAdapter
        contentAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        contentAdapter.loadMoreModule.setOnLoadMoreListener {
            // pageNo is not reset here, so this asks for the page after the last one received.
            isRefresh = false
            mPresenter.getData(path, pageNo, baseActivity)
        }
        contentAdapter.setOnItemClickListener { adapter, view, i ->
            if (Utils.isFastClick()) {
                val data = contentAdapter.data[i]
                // Only items with a positive id open the detail page.
                if (0L < data.id)
                Skip.goWeb(mContext, "https://h5.school-portal.example/#/schoolDetail/${data.id}")
            }
        }
        refresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            refresh()
        }
    }

    private fun refresh() {
        pageNo = 1
        isRefresh = true
        // When this flag is set, no request is sent and the empty view is shown, though pageNo and
        // isRefresh are still reset.
        if (AppDefine.VERSION_REVIEW.RESULT) {
            contentAdapter.setEmptyView(R.layout.view_data_empty)
            return
        }
        mPresenter.getData(path, pageNo, baseActivity)
    }

    override fun showData(data: FaQuanData?) {
        // The refresh indicator is stopped for every response, load-more included.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        data?.let {
            val size = if (it.rows.isNullOrEmpty()) 0 else it.rows.size
            if (isRefresh) {
                // setNewInstance replaces the whole list, so a refresh drops the rows loaded
                // before it.
                contentAdapter.setNewInstance(it.rows)
            } else {
                if (null != it.rows) contentAdapter.addData(it.rows)
            }
            if (isRefresh) {
                // The empty view is set only once and only when the first page has no rows.
                if (null == contentAdapter.emptyLayout && size == 0) {
                    contentAdapter.setEmptyView(R.layout.view_data_empty)
                }
                // Ten rows is the full-page threshold: a first page of 7 rows turns load-more off,
                // a later page of 10 calls loadMoreComplete, and a later page of 3 calls
                // loadMoreEnd.
                contentAdapter.loadMoreModule.isEnableLoadMore = size >= 10
            } else {
                if (size < 10) {
                    contentAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    contentAdapter.loadMoreModule.loadMoreComplete()
                }
            }
            // Advances even when the page came back empty.
            pageNo++
        }
        // A null response counts as a failure only for load-more; for a refresh it only stops the
        // indicator.
        if (data == null && !isRefresh) {
            contentAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // After a refresh error the current list stays; a load-more error is flagged so that page
        // can be tried again.
        if (!isRefresh) {
            contentAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun useEventBus(): Boolean {
        return false
    }

}
