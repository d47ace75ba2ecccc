/*
 * Shows a paged list of cash income records below a header with today's income and total income.
 * requestData shows a wait dialog and calls refresh, which resets paging and asks the presenter
 * for the assets and the first income page. Load-more asks for whatever pageNo currently holds.
 * Results return through showIncomeData and showUserAssetsInfo, and showError handles failures.
 * pageNo and isRefresh are shared between the request side and these callbacks, so each result is
 * handled according to the last request started.
 */
package com.hh.beikemm.mvp.ui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.contract.CashRecordContract
import com.hh.beikemm.mvp.model.bean.IncomeData
import com.hh.beikemm.mvp.model.bean.UserAssetsInfo
import com.hh.beikemm.mvp.presenter.CashRecordPresenter
import com.hh.beikemm.mvp.ui.adapter.CashRecordAdapter
import com.hh.beikemm.mvp.ui.view.CustomLoadMoreView
import com.hh.beikemm.utils.PriceUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.kongzue.dialog.v3.WaitDialog

class CashRecordActivity : BaseMvpActivity<CashRecordPresenter>(), CashRecordContract.View {

	/**
	 * Next page to request. It starts at 1 and rises by one after each non-null income result.
	 */
	private var pageNo = 1
	/**
	 * Tells showIncomeData and showError whether the pending result replaces the list (true) or
	 * appends to it (false).
	 */
	private var isRefresh = true
	private lateinit var cashTodayTv: TextView
	private lateinit var cashSumTv: TextView
	private lateinit var incomeSumTv: TextView
	private lateinit var emptyView: View
	private val cashRecordAdapter: CashRecordAdapter by lazy { CashRecordAdapter() }

	override fun getLayoutId(): Int {
		return R.layout.activity_cash_record
	}

	override fun createPresenter(): CashRecordPresenter = CashRecordPresenter()

	override fun getIntent(intent: Intent?) {

	}

	override fun requestData() {
		WaitDialog.show(this, "加载中...")
		refresh()
	}

	private fun refresh() {
		// Load-more stays ended until showIncomeData re-enables it for a full first page.
		cashRecordAdapter.loadMoreModule.loadMoreEnd(false)
		pageNo = 1
		isRefresh = true
		mPresenter.getUserAssetsInfo(UserSession.getUserId())
		mPresenter.getUserIncomeData(UserSession.getUserId(), pageNo, this)
	}

	override fun init() {
		findViewById<TextView>(R.id.tv_title).text = "现金收益"
		findViewById<ImageView>(R.id.iv_back).setOnClickListener {
			onBackPressed()
		}
		findViewById<RecyclerView>(R.id.rv_cash_record).run {
			layoutManager = LinearLayoutManager(this@CashRecordActivity)
			cashRecordAdapter.headerWithEmptyEnable = true
			adapter = cashRecordAdapter
			cashRecordAdapter.addHeaderView(getHeaderView())
			// Assigned after the header is added, but the sizing runnable posted in getHeaderView
			// only runs later, so emptyView is set by then.
			emptyView = layoutInflater.inflate(R.layout.view_data_empty, null)
		}
		cashRecordAdapter.loadMoreModule.run {
			loadMoreView = CustomLoadMoreView()
			setOnLoadMoreListener {
				isRefresh = false
				mPresenter.getUserIncomeData(UserSession.getUserId(), pageNo, this@CashRecordActivity)
			}
		}
	}

	private fun getHeaderView(): View {
		return layoutInflater.inflate(R.layout.header_cash_record, null).also { headerView ->
			// Stretch the empty view to fill the space below the header
			findViewById<RecyclerView>(R.id.rv_cash_record).post {
				val rvHeight = findViewById<RecyclerView>(R.id.rv_cash_record).height
				val headerHeight = headerView.height
				LogUtils.dTag("高度", "rv高度:$rvHeight header高度: $headerHeight")
				if (rvHeight > 0 && headerHeight > 0) {
					val layoutParams = emptyView.layoutParams
					if (layoutParams == null) {
						emptyView.layoutParams =
							LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rvHeight - headerHeight)
					} else {
						layoutParams.height = rvHeight - headerHeight
					}
				}
			}
			cashTodayTv = headerView.findViewById(R.id.tv_cash_today)
			cashSumTv = headerView.findViewById(R.id.tv_cash_sum)
			incomeSumTv = headerView.findViewById(R.id.tv_income_sum)
			headerView.findViewById<TextView>(R.id.tv_cash_withdraw).setOnClickListener {
				if (Utils.isFastClick(R.id.tv_cash_withdraw)) {
					Skip.goWebCashExchangeRecord(this)
				}
			}
		}
	}

	override fun showIncomeData(data: IncomeData?) {
		// A null result leaves pageNo unchanged and fails the load-more, so its retry asks for the
		// same page again.
		if (data == null && !isRefresh) {
			cashRecordAdapter.loadMoreModule.loadMoreFail()
		}
		data?.run {
			// Rows that are null or empty both count as 0.
			val size = if (rows.isNullOrEmpty()) 0 else rows.size
			if (isRefresh) {
				cashRecordAdapter.setNewInstance(data.rows)
			} else {
				rows?.run {
					cashRecordAdapter.addData(this)
				}
			}
			if (isRefresh) {
				if (cashRecordAdapter.emptyLayout == null && size == 0) {
					cashRecordAdapter.setEmptyView(emptyView)
				}
			}
			if (isRefresh) {
				// Ten rows counts as a full page. Seven rows on page 1 turns load-more off
				// entirely.
				cashRecordAdapter.loadMoreModule.isEnableLoadMore = size >= 10
			} else {
				// On later pages, a short page ends load-more. A full page completes it, so the
				// next scroll requests the already-advanced pageNo.
				if (size < 10) {
					cashRecordAdapter.loadMoreModule.loadMoreEnd(false)
				} else {
					cashRecordAdapter.loadMoreModule.loadMoreComplete()
				}
			}
			//页码加一
			pageNo++
		}
	}

	override fun showUserAssetsInfo(assetsInfo: UserAssetsInfo?) {
		// The wait dialog closes when the assets arrive, not when the income page does.
		WaitDialog.dismiss()
		assetsInfo?.run {
			cashTodayTv.text = PriceUtils.formatPrice2(assetsInfo.amount_income_today)
			cashSumTv.text = PriceUtils.formatPrice2(assetsInfo.amount_income)
			// Shows the same amount_income as cashSumTv, with a currency suffix added.
			incomeSumTv.text = PriceUtils.formatPrice2(assetsInfo.amount_income) + "（元）"
		}
	}

	override fun showError(msg: String?, isNetError: Boolean) {
		WaitDialog.dismiss()
		// A failed refresh leaves the list as it was. Only a load-more failure is shown, and its
		// retry requests the unchanged pageNo.
		if (!isRefresh) {
			cashRecordAdapter.loadMoreModule.loadMoreFail()
		}
	}


}
