/*
 * Shows the user's income records as a paged list under a header that holds asset totals and an
 * exchange button. requestData opens a wait dialog and calls refresh. refresh resets paging and
 * asks the presenter for the asset info and the first page. Answers come back through
 * showUserAssetsInfo and showEMoneyData, and failures come back through showError. The load-more
 * listener and these callbacks share isRefresh and pageNo to decide whether a page replaces or
 * extends the list and which page to ask for next. init must add the header before asset info
 * arrives, because the header's lateinit text views are assigned there.
 */
package com.hh.beikemm.mvp.ui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.contract.EMoneyRecordContract
import com.hh.beikemm.mvp.model.bean.EIncomeData
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo
import com.hh.beikemm.mvp.presenter.EMoneyRecordPresenter
import com.hh.beikemm.mvp.ui.adapter.EMoneyRecordAdapter
import com.hh.beikemm.mvp.ui.view.CustomLoadMoreView
import com.hh.beikemm.utils.PriceUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.kongzue.dialog.v3.WaitDialog

/**
 * 贝壳收益
 */
class EMoneyRecordActivity : BaseMvpActivity<EMoneyRecordPresenter>(), EMoneyRecordContract.View {
    private lateinit var emptyView: View
    private val eMoneyRecordAdapter by lazy { EMoneyRecordAdapter() }
    private lateinit var moneySumTv: TextView
    private lateinit var moneyTodayTv: TextView
    private lateinit var moneyTv: TextView
    private lateinit var moneyInfoTv: TextView
    /**
     * True while the pending list request is a first-page load; showEMoneyData and showError read
     * it to choose between replacing and appending, and to decide whether a failure is reported to
     * load-more.
     */
    private var isRefresh = true
    /**
     * Next page to request: refresh sets it back to 1, and each non-null page result advances it
     * by one.
     */
    private var pageNo = 1

    override fun requestData() {
        WaitDialog.show(this, "加载中...")
        refresh()
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "贝壳收益"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        // Inflated without a parent, so its layoutParams start out null until the posted header
        // measurement sets them.
        emptyView = layoutInflater.inflate(R.layout.view_data_empty, null)
        findViewById<RecyclerView>(R.id.rv_e_money).layoutManager = LinearLayoutManager(this)
        // Lets the header stay visible while the empty view is shown instead of being replaced by
        // it.
        eMoneyRecordAdapter.headerWithEmptyEnable = true
        findViewById<RecyclerView>(R.id.rv_e_money).adapter = eMoneyRecordAdapter
        eMoneyRecordAdapter.addHeaderView(getHeaderView())
        eMoneyRecordAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // Marks the coming result as an append; pageNo has already been advanced by the previous
        // result, so this asks for the following page.
        eMoneyRecordAdapter.loadMoreModule.setOnLoadMoreListener {
            isRefresh = false
            mPresenter.getUserEMoneyData(UserSession.getUserId(), pageNo, this)
        }
    }

    private fun refresh() {
        // Ends any load-more state left from the old list; showEMoneyData turns loading back on
        // only if the new first page is full.
        eMoneyRecordAdapter.loadMoreModule.loadMoreEnd(false)
        pageNo = 1
        isRefresh = true
        mPresenter.getUserAssetsInfo(UserSession.getUserId())
        mPresenter.getUserEMoneyData(UserSession.getUserId(), pageNo, this)
    }


    private fun getHeaderView(): View {
        val headerView = layoutInflater.inflate(R.layout.header_e_money_record, null)
        // Runs after layout so both heights are measured. For example, a 1600 px list and a 500 px
        // header give the empty view 1100 px, filling the space below the header. If either height
        // is still 0, nothing changes.
        findViewById<RecyclerView>(R.id.rv_e_money).post(Runnable {
            val rvHeight = findViewById<RecyclerView>(R.id.rv_e_money).height
            val headerHeight = headerView.height
            LogUtils.dTag("高度", "rv高度:$rvHeight" + " header高度: $headerHeight")
            if (rvHeight <= 0 || headerHeight <= 0) return@Runnable
            val emptyHeight = rvHeight - headerHeight
            val emptyViewLp = emptyView.layoutParams
            if (emptyViewLp == null) {
                emptyView.layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyHeight)
            } else {
                emptyViewLp.height = emptyHeight
            }
        })

        moneySumTv = headerView.findViewById(R.id.tv_emoney_sum)
        moneyTodayTv = headerView.findViewById(R.id.tv_emoney_today)
        moneyTv = headerView.findViewById(R.id.tv_emoney)
        moneyInfoTv = headerView.findViewById(R.id.tv_money_info)
        val btnExchange = headerView.findViewById<TextView>(R.id.btn_exchange)
        btnExchange.setOnClickListener {
            if (Utils.isFastClick(R.id.btn_exchange))
                Skip.goWebBKExchange(this)
        }
        return headerView
    }

    override fun getIntent(intent: Intent?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_e_money_record
    }

    override fun createPresenter(): EMoneyRecordPresenter = EMoneyRecordPresenter()

    override fun showEMoneyData(info: EIncomeData?) {
        WaitDialog.dismiss()
        if (info != null) {
            // Treats null and empty rows alike as 0, so the page-size checks below work for both.
            val size = if (info.rows.isNullOrEmpty()) 0 else info.rows.size
            if (isRefresh) {
                eMoneyRecordAdapter.setNewInstance(info.rows)
            } else {
                if (info.rows != null)
                    eMoneyRecordAdapter.addData(info.rows)
            }
            if (isRefresh) {
                // Sets the empty view only once, on a first-page load that has no rows; later
                // refreshes reuse it.
                if (eMoneyRecordAdapter.emptyLayout == null && size == 0) {
                    eMoneyRecordAdapter.setEmptyView(emptyView)
                }
                // A full page is 10 rows: a first page of 7 rows turns load-more off, and a page
                // of 10 keeps it on.
                eMoneyRecordAdapter.loadMoreModule.isEnableLoadMore = size >= 10
            } else {
                // On an appended page, fewer than 10 rows means no more pages, so load-more ends
                // without a "no more" footer.
                if (size < 10) {
                    eMoneyRecordAdapter.loadMoreModule.loadMoreEnd(false)
                } else
                    eMoneyRecordAdapter.loadMoreModule.loadMoreComplete()
            }
            // Advances even when the page was empty.
            pageNo++
        } else if (!isRefresh) {
            eMoneyRecordAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun showUserAssetsInfo(info: UserAssetsInfo?) {
        if (info != null) {
            moneySumTv.text = info.virtual_amount_income.toString() //总和
            moneyTodayTv.text = info.virtual_amount_income_today.toString() //今日收益
            moneyTv.text = info.virtual_amount_exchange.toString()  //可用

            // The approximate cash line appears only when the exchangeable amount is positive, and
            // it is hidden otherwise.
            if (info.amount_exchange > 0) {
                moneyInfoTv.text = "约${PriceUtils.formatPrice2(info.amount_exchange)}元"
                moneyInfoTv.visibility = View.VISIBLE
            } else {
                moneyInfoTv.visibility = View.GONE
            }
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {
        WaitDialog.dismiss()
        // Only load-more failures are shown in the list; a failed refresh leaves the current rows
        // as they are.
        if (!isRefresh) {
            eMoneyRecordAdapter.loadMoreModule.loadMoreFail()
        }
    }
}
