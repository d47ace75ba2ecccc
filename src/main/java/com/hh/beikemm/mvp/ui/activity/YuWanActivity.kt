/*
 * Shows a paged list fetched through YuWanPresenter, with pull-to-refresh on the
 * SmartRefreshLayout and paging through the adapter's loadMoreModule, since the layout's own
 * load-more is switched off in init. Both request paths set isRefresh and send pageNo, and the
 * showYuWanData callback reads them to decide whether the returned page replaces or extends the
 * list, then advances pageNo. Tapping an item's btnPlay opens YwSDK_WebActivity with that item's
 * stageId.
 */
package com.hh.beikemm.mvp.ui.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.common.AppDefine
import com.hh.beikemm.mvp.contract.YuWanContract
import com.hh.beikemm.mvp.model.bean.YuWanBean
import com.hh.beikemm.mvp.presenter.YuWanPresenter
import com.hh.beikemm.mvp.ui.adapter.YuWanAdapter
import com.hh.beikemm.mvp.ui.view.CustomLoadMoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class YuWanActivity : BaseMvpActivity<YuWanPresenter>(), YuWanContract.View {

    private val yuWanAdapter: YuWanAdapter by lazy { YuWanAdapter() }
    /**
     * Page to request next: reset to 1 by refresh and raised by one after each non-null response.
     */
    private var pageNo = 1
    /**
     * Tells showYuWanData what the reply answers: true replaces the list, false appends to it.
     */
    private var isRefresh: Boolean = true
    override fun requestData() {
        refresh()
    }

    private fun refresh(){
        // Set before the request so the reply replaces the list instead of extending it.
        isRefresh = true
        pageNo = 1
        mPresenter.getYuWanData(pageNo ,
            "YOUR_YUWAN_APP_SECRET" ,
            1 , AppDefine.OTHER.getOAID() ,
            1323 ,
            UserSession.userId.toInt() , this)

    }

    override fun getIntent(intent: Intent?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yuwan
    }

    override fun createPresenter(): YuWanPresenter {
       return YuWanPresenter()
    }

    override fun init() {

        findViewById<TextView>(R.id.tv_title).text = "鱼玩列表"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)

        findViewById<RecyclerView>(R.id.rv_yw_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_yw_recycler).adapter = yuWanAdapter

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            refresh()
        }

        //设置加载更多
        yuWanAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        //上拉加载回调
        yuWanAdapter.loadMoreModule.setOnLoadMoreListener {
            // pageNo is left as is here because it already points past the last loaded page.
            isRefresh = false
            mPresenter.getYuWanData(pageNo ,
                "YOUR_YUWAN_APP_SECRET" ,
                1 , AppDefine.OTHER.getOAID() ,
                1323 ,
                UserSession.userId.toInt() , this)

        }
        yuWanAdapter.addChildClickViewIds(R.id.btnPlay)
        yuWanAdapter.setOnItemChildClickListener{adapter, view, position ->
            when (view.id) {
                R.id.btnPlay -> {
                    val data = yuWanAdapter.getItem(position)
                    YwSDK_WebActivity.open(this, data.stageId.toString())
                }
            }
        }
    }

    override fun showYuWanData(data: YuWanBean?) {
        // The refresh indicator is stopped even when data is null.
        if(isRefresh){
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
        data?.let {
            val size = if(data.data.isNullOrEmpty()){
                0
            }else{
                data.data!!.size
            }
            if (isRefresh) {
                yuWanAdapter.setNewInstance(data.data)
            } else {
                if (data.data != null) {
                    yuWanAdapter.addData(data.data!!)
                }
            }
            // A page of fewer than 10 items counts as the last one. After a refresh that returns 7
            // items, load-more is disabled. After a load-more that returns 7, loadMoreEnd stops
            // further paging, while 10 or more calls loadMoreComplete so the next page can load.
            if (isRefresh) {
                yuWanAdapter.loadMoreModule.isEnableLoadMore = size >= 10
            } else {
                if (size < 10) {
                    yuWanAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    yuWanAdapter.loadMoreModule.loadMoreComplete()
                }
            }
            // After a refresh of page 1 this makes the next load-more ask for page 2.
            pageNo++
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {
    }
}
