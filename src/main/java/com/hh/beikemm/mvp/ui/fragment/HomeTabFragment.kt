/*
 * Shows a paged task list for one channel path given in the arguments. onLazyLoad sets up the
 * list, the load-more handler and item clicks, then refresh asks the presenter for page 1, and the
 * presenter answers through showTaskData or showError. pageNo and isRefresh are shared between
 * requests and responses: refresh sets them to 1 and true, load-more sets isRefresh to false and
 * sends the current pageNo, and each non-null response advances pageNo. A MessageEvent with code 4
 * whose msg equals this path starts a new refresh.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hazz.baselibs.glide.GlideApp
import com.hh.beikemm.R
import com.hh.beikemm.app.BKApplication
import com.hh.beikemm.app.BaseLazyFragment
import com.hh.beikemm.event.MessageEvent
import com.hh.beikemm.mvp.contract.HomeTabContract
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.presenter.HomeTabPresenter
import com.hh.beikemm.mvp.ui.adapter.HomeTaskAdapter
import com.hh.beikemm.mvp.ui.view.CustomLoadMoreView
import com.hh.beikemm.utils.HttpUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import kotlinx.android.synthetic.main.fragment_home_tab.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeTabFragment : BaseLazyFragment<HomeTabPresenter>(), HomeTabContract.View {

    /**
     * Created only in onLazyLoad, so onDestroy checks isInitialized before calling destroy.
     */
    lateinit var httpUtils: HttpUtils
    private var path: String = "" //频道名
    private var pageNo = 1 //页码
    private var isRefresh: Boolean = true //刷新加载flag

    private val adapter by lazy { HomeTaskAdapter() }

    override fun createPresenter(): HomeTabPresenter = HomeTabPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_home_tab

    override fun useEventBus(): Boolean = true

    override fun init() {

    }


    override fun onLazyLoad() {

        httpUtils = HttpUtils.getInstance(baseActivity)

        rv_home_tab.layoutManager = LinearLayoutManager(context)
        rv_home_tab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Glide requests are paused while the list moves and resumed once it is idle.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    GlideApp.with(BKApplication.getContext()).pauseRequests()
                } else {
                    GlideApp.with(BKApplication.getContext()).resumeRequests()
                }
            }
        })
        rv_home_tab.adapter = adapter
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        adapter.loadMoreModule.setOnLoadMoreListener {
            isRefresh = false
            // pageNo already points past the last page received, because showTaskData increments
            // it after each response.
            mPresenter.getTodayTask(path, pageNo)
        }

        //点击事件
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The click is handled only when Utils.isFastClick() returns true, and ignored
                    // otherwise.
                    if (!Utils.isFastClick()) {
                        return
                    }
                    // The listener's own adapter parameter shadows the field, so the fragment's
                    // typed adapter is named explicitly to get a bean.
                    var bean = this@HomeTabFragment.adapter.getItem(position)
                    // Any detail_type other than 1 or 2 does nothing.
                    when (bean.detail_type) {
                        1 -> { //1：原生
                            httpUtils.getTaskDetailAction(bean.id)
                        }
                        2 -> { //2：H5
                            Skip.goWeb(mContext, "https://h5.tasks.example/#/factoryDetail/" + bean.id)
                        }
                    }
            }
        })
        //获取arguments参数
        if (arguments != null) {
            // Falls back to "new" when the key is missing, and no refresh happens when there are
            // no arguments.
            path = requireArguments().getString("path", "new")
            LogUtils.dTag("HomeTabFragment", "path: $path")
            refresh()
        }
    }


    private fun refresh() {
        // Load-more is marked as ended while page 1 loads, and the response's isEnableLoadMore
        // setting decides whether it comes back.
        adapter.loadMoreModule.loadMoreEnd(false)
        pageNo = 1
        isRefresh = true
        mPresenter.getTodayTask(path, pageNo)
    }


    /**
     * 任务列表刷新 回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // StringUtils.equals compares the strings and also accepts null on either side.
        if (event.code == 4 && StringUtils.equals(event.msg, path)) {
            LogUtils.d("path  $path")
            refresh()
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {
        // A failed refresh leaves the list as it is, and only a failed load-more is reported to
        // the load-more module.
        if (!isRefresh) {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun showTaskData(data: TaskPagingBean?) {
        if (data != null) {
            // Null and empty rows both count as 0.
            val size = if (data.rows.isNullOrEmpty()) 0 else data.rows.size
            if (isRefresh) {
                adapter.setNewInstance(data.rows)
            } else data.rows?.let { adapter.addData(it) }

            if (isRefresh) {
                // The empty view is set at most once, when a refresh returns no rows and no empty
                // layout exists yet.
                if (adapter.emptyLayout == null && size == 0) {
                    adapter.setEmptyView(R.layout.view_data_empty)
                }
                // A page of 10 or more rows means more may follow; for example, a refresh with 7
                // rows turns load-more off, while 10 rows keeps it on.
                adapter.loadMoreModule.isEnableLoadMore = size >= 10
            } else {
                if (size < 10) {
                    adapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }

            }
            // Refresh also increments, so after page 1 arrives the next load-more asks for page 2.
            pageNo++


        } else if (!isRefresh) {
            adapter.loadMoreModule.loadMoreFail()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (::httpUtils.isInitialized) {
            httpUtils.destroy()
        }
    }

    companion object {
        /**
         * path 频道名
         */
        fun newInstance(path: String): HomeTabFragment {
            val fragment = HomeTabFragment()
            val args = Bundle()
            args.putString("path", path)
            fragment.arguments = args
            return fragment
        }
    }
}
