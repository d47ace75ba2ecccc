/*
 * Loads a list of ads from the AdManager SDK and shows them in a RecyclerView. init builds the
 * list and its click handler, then calls loadMd, which shows a wait dialog and requests ads
 * asynchronously. Each callback switches to the UI thread to dismiss the dialog; on success each
 * AdData is wrapped in a WallAdInfo tagged "midong" and replaces the adapter's contents. Clicking
 * an item hands its ad back to AdManager to open or download it.
 */
package com.hh.beikemm.mvp.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.mvp.contract.TabWallContract
import com.hh.beikemm.mvp.model.bean.WallAdInfo
import com.hh.beikemm.mvp.presenter.TabWallPresenter
import com.hh.beikemm.mvp.ui.adapter.WallAdapter
import com.hh.beikemm.utils.Utils
import com.kongzue.dialog.v3.WaitDialog
import com.drabevia.sdk.mdsdk.AdManager
import com.drabevia.sdk.mdsdk.GetAdListListener
import com.drabevia.sdk.mdsdk.common.AdData

/**
 * 积分墙（米动）
 */
class TabIntegralWallFragment : BaseFragment<TabWallPresenter>(), TabWallContract.View {
    /**
     * Assigned in init before loadMd runs, because both the success callback and the click
     * listener write to or read from it.
     */
    private lateinit var wallAdapter: WallAdapter

    override fun createPresenter(): TabWallPresenter {
        return TabWallPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_integral_wall
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun init() {
        val rvWall = requireView().findViewById(R.id.rv_wall) as RecyclerView
        rvWall.layoutManager = LinearLayoutManager(baseActivity)
        wallAdapter = WallAdapter()
        rvWall.adapter = wallAdapter
        wallAdapter.setOnItemClickListener { _, _, position ->
            if (Utils.isFastClick(R.id.rv_wall)) {
                val info = wallAdapter.getItem(position)!!

                // Only the "midong" tag is handled and any other type is ignored; loadMd creates
                // items with this tag alone.
                when (info.type) {
                    "midong" -> AdManager.getInstance(baseActivity).openOrDownLoadApps(baseActivity, info.ad, info.ad.isSign)
                }

            }
        }

        // Runs after the adapter is attached, since the success callback fills wallAdapter.
        loadMd()
    }

    private fun loadMd() {
        WaitDialog.show(baseActivity, "加载中...") //提示框
        AdManager.getInstance(baseActivity).getAdListAsync(baseActivity, object : GetAdListListener {
            override fun onLoadAdSuccess(localDatas: MutableList<AdData>?) {
                // The SDK callback may arrive off the main thread, so the dialog and adapter are
                // touched inside runOnUiThread; the !! throws if the fragment has lost its
                // activity by then.
                baseActivity!!.runOnUiThread {
                    WaitDialog.dismiss()
                    // On a null or empty result the adapter keeps whatever it showed before; only
                    // the dialog is dismissed.
                    if (!localDatas.isNullOrEmpty()) {
                        val items = ArrayList<WallAdInfo>()
                        localDatas.forEach {
                            items.add(WallAdInfo("midong", it))
                        }
                        wallAdapter.setNewInstance(items)
                    }
                }
                // Runs at once, without waiting for the UI block, and logs null when the list is
                // null.
                LogUtils.dTag("midong", localDatas?.size)
            }

            override fun onLoadAdFailure() {
                LogUtils.dTag("midong", "onLoadAdFailure()")
                // Failure, like onAdEmpty below, only closes the dialog and leaves the list
                // unchanged.
                baseActivity!!.runOnUiThread { WaitDialog.dismiss() }
            }

            override fun onAdEmpty() {
                LogUtils.dTag("midong", "onAdEmpty()")
                baseActivity!!.runOnUiThread { WaitDialog.dismiss() }
            }
        }, 1, 50)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.dTag("TabIntegralWallFragment", "onDestroy()")
    }


    override fun showError(msg: String?, isNetError: Boolean) {

    }
}
