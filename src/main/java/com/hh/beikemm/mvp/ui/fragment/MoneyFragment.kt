/*
 * Shows a pager of tab pages built from the tab list the presenter returns, and can jump to the
 * tab whose category code is pending in the shared tabCode. init asks for the tab data, then
 * checks the phone-state permission and initialises AdManager once it is granted. showTabData
 * rebuilds the pages, titles and tabData on every non-empty response and hides the network-error
 * layout that showError shows. Any code can set tabCode, and an EventBus event with code 3 sets it
 * too; setTabIndex selects the matching tab and clears the code. onHiddenChanged applies a pending
 * code when the fragment is shown again.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.flyco.tablayout.SlidingTabLayout
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.event.MessageEvent
import com.hh.beikemm.mvp.contract.MoneyContract
import com.hh.beikemm.mvp.model.bean.MoneyTabBean
import com.hh.beikemm.mvp.presenter.MoneyPresenter
import com.hh.beikemm.utils.Utils
import com.drabevia.sdk.mdsdk.AdManager
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MoneyFragment : BaseFragment<MoneyPresenter>(),
    MoneyContract.View {
    /**
     * Stays null until the first non-empty response; until then setTabIndex finds no match and
     * selects tab 0.
     */
    private var tabData: ArrayList<MoneyTabBean>? = null
    private val fragments = ArrayList<Fragment>()

    companion object {
        // Empty means no tab is pending; setTabIndex clears it after each use, so a code is
        // applied once.
        var tabCode: String = ""
    }

    override fun createPresenter(): MoneyPresenter {
        return MoneyPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_money
    }

    override fun init() {
        // Pads the title bar down by the status-bar height so its content is not drawn under the
        // status bar.
        requireView().findViewById<FrameLayout>(R.id.title_bar).setPadding(0, Utils.getStatusBarHeight(mContext), 0, 0)
        requireView().findViewById<TextView>(R.id.tv_empty_refresh).setOnClickListener {
            if (Utils.isFastClick(R.id.tv_empty_refresh))
                mPresenter.getTabData()
        }
        mPresenter.getTabData()
        // Runs straight after the tab request is sent, without waiting for its response.
        checkPermissions()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @SuppressLint("CheckResult")
    private fun checkPermissions() {
        // With the permission already held there is no prompt; otherwise AdManager is set up only
        // after the user grants it.
        if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            val rxPermissions = RxPermissions(this)
            rxPermissions
                .requestEachCombined(Manifest.permission.READ_PHONE_STATE)
                .subscribe { permission: Permission ->
                    if (permission.granted) {
                        initMiDongCPA()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                    } else {
                    }
                }
        } else {
            initMiDongCPA()
        }
    }

    private fun initMiDongCPA() {
        val adManager = AdManager.getInstance(baseActivity)
        // The user id is turned into a string; this runs only on paths where READ_PHONE_STATE is
        // granted, and it reads Utils.getIMEI().
        adManager.init(baseActivity, "YOUR_MD_APP_ID", UserSession.getUserId().toString() + "", "YOUR_MD_APP_KEY", Utils.getIMEI())
    }

    override fun showTabData(data: ArrayList<MoneyTabBean>?) {
        val layout_network_error = requireView().findViewById<LinearLayout>(R.id.layout_network_error)
        // The error layout is hidden on every response, even an empty one, which then leaves the
        // old pages in place.
        if (layout_network_error.visibility == View.VISIBLE) layout_network_error.visibility = View.GONE
        if (null == data || data.isEmpty()) return
        val mTitles = ArrayList<String?>()
        // Each response replaces the earlier page list. tabData keeps the tabs that got a page, so
        // later tab requests can look up an index.
        fragments.clear()
        tabData = ArrayList()
        for (bean in data) {
            // Page count before this bean; checking it afterwards shows whether this bean added a
            // page.
            val pages = fragments.size
            when (bean.page_type) {
                "theme" -> {
                    when (bean.category_code) {
                        "category_reward" -> {
                            fragments.add(HallFragment.newInstance(bean.list))
                        }
                        "category_hot" -> {
                            fragments.add(TabHotFragment())
                        }
                        "category_welfare" -> {
                            fragments.add(TabWelfareFragment())
                        }
                        else -> {

                        }
                    }
                }
                "h5" -> {
                    // A null h5 value becomes an empty string.
                    val h5 = bean.h5 ?: ""
                    fragments.add(TabH5Fragment.newInstance(h5))
                }
                else -> {

                }
            }
            // A tab of an unknown kind gets no page, and so no title either.
            if (fragments.size > pages) {
                mTitles.add(bean.category_name)
                tabData?.add(bean)
            }
        }
        // The limit equals the page count, so no page is torn down while swiping; with 4 pages the
        // limit is 4.
        requireView().findViewById<ViewPager>(R.id.view_pager_money).offscreenPageLimit = fragments.size
        // Titles line up with pages because both are added in the same step: beans
        // [theme/category_hot, theme/other, h5] give pages [TabHot, TabH5], titles [name0, name2]
        // and tabData [bean0, bean2].
        requireView().findViewById<ViewPager>(R.id.view_pager_money).adapter = MyPagerAdapter(fragments, mTitles.toTypedArray(), childFragmentManager)
        requireView().findViewById<SlidingTabLayout>(R.id.tab_money).setViewPager(requireView().findViewById(R.id.view_pager_money))
        if (tabCode.isEmpty()) {
            requireView().findViewById<SlidingTabLayout>(R.id.tab_money).currentTab = 0
        } else {
            setTabIndex(tabData)
        }
    }

    /**
     * Searches tabData in order for tabCode; for the example above, "category_hot" gives tab 0,
     * and no match also gives tab 0. The code is cleared in both cases. requireView throws when
     * the fragment has no view, and the try block keeps that from escaping.
     */
    private fun setTabIndex(data: ArrayList<MoneyTabBean>?) {
        try {
            if (null != data && data.isNotEmpty()) {
                for ((i, bean) in data.withIndex()) {
                    // StringUtils.equals compares two nulls as equal and a null against text as
                    // unequal, so it cannot throw here.
                    if (StringUtils.equals(MoneyFragment.tabCode, bean.category_code)) {
                        requireView().findViewById<SlidingTabLayout>(R.id.tab_money).currentTab = i
                        MoneyFragment.tabCode = ""
                        return
                    }
                }
            }
            requireView().findViewById<SlidingTabLayout>(R.id.tab_money).currentTab = 0
            MoneyFragment.tabCode = ""
        } catch (e: Exception) {

        }
    }

    /**
     * Holds the fragment's own page list, so showTabData clears and refills that same list before
     * it sets a new adapter.
     */
    private class MyPagerAdapter(private val fragments: ArrayList<Fragment>, private val titles: kotlin.Array<String?>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.dTag("MoneyFragment", "onHiddenChanged $hidden")
        // If tabData is still null here, setTabIndex selects tab 0 and clears the code, so the
        // code does not carry over to a later response.
        if (!hidden) {
            if (tabCode.isNotEmpty()) {
                setTabIndex(tabData)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTab(event: MessageEvent) {
        when (event.code) {
            // Code 3 carries a category code in msg; an empty msg is ignored and leaves any
            // pending code as it was.
            3 -> {
                val msg = event.msg
                if (msg.isNullOrEmpty()) return
                tabCode = msg
                setTabIndex(tabData)
            }
            else -> {

            }
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {
        // Only network errors show the error layout, and its refresh button asks for the tab data
        // again.
        if (isNetError) {
            val layout_network_error = requireView().findViewById<LinearLayout>(R.id.layout_network_error)
            if (layout_network_error.visibility == View.GONE) layout_network_error.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.dTag("MoneyFragment", "onDestroyView()")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.dTag("MoneyFragment", "onDestroy()")
    }
}
