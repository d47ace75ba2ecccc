/*
 * Builds a tabbed hall screen from the category list passed in through newInstance, and does this
 * once, on lazy load. onLazyLoad rebuilds the child fragments and the tab titles together, then
 * sets up the tab layout so that each selected position switches the visible child. The position
 * is used directly as an index into fragments, so titles and fragments must stay the same length
 * and in the same order. currentFragment holds the child being shown, and switchFragment hides it
 * and shows or adds the target in the child fragment manager.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.OnTabSelectListener
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseLazyFragment
import com.hh.beikemm.mvp.contract.HallContract
import com.hh.beikemm.mvp.model.bean.MoneyTabBean
import com.hh.beikemm.mvp.presenter.HallPresenter
import kotlinx.android.synthetic.main.fragment_hall.*

class HallFragment : BaseLazyFragment<HallPresenter>(), HallContract.View {

    private var titles = arrayOf("悬赏任务", "截图任务", "联盟任务")
    private val fragments: ArrayList<Fragment> = arrayListOf(
        TabRewardHallFragment(),
        TabH5FishFragment(),
        TabIntegralWallFragment()
    )
    // Starts as a bare Fragment that is never added, so the first switchFragment call always sees
    // a different target and adds it.
    private var currentFragment: Fragment = Fragment()


    override fun createPresenter(): HallPresenter = HallPresenter()

    override fun useEventBus(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = R.layout.fragment_hall

    override fun init() {
    }

    override fun onLazyLoad() {
        //获取大厅分类tab
        val tab = arguments?.getSerializable("tab_data") as ArrayList<MoneyTabBean>
        // With an empty list the default titles and fragments stay, but no listener or tab data is
        // set and no child is shown.
        if (tab.isEmpty()) return
        val names = ArrayList<String>()
        // Defaults are dropped. Only categories with page_type "theme" and a known category_code
        // add a fragment and a title, in tab order.
        fragments.clear()
        tab.indices.forEach { index ->
            val bean = tab[index]
            val pages = fragments.size
            if ("theme" == bean.page_type) {
                when (bean.category_code) {
                    "category_reward_admin" -> fragments.add(TabRewardHallFragment())
                    "category_reward_xianyu_jietu" -> fragments.add(TabH5FishFragment())
                    "category_reward_midong" -> fragments.add(TabIntegralWallFragment())
                }
            }
            if (fragments.size > pages) names.add(bean.category_name)

        }
        titles = names.toTypedArray()
        // The listener is attached before setTabData, so taps on the new tabs switch children.
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                switchFragment(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        tab_layout.setTabData(titles)
        tab_layout.currentTab = 0
        // Shows the first child directly, so the tab index and the visible fragment agree from the
        // start.
        switchFragment(0)
    }


    /**
     * 切换Fragment
     *
     * @param currentTab
     */
    private fun switchFragment(currentTab: Int) {
        // Reselecting the shown child commits nothing, because the transaction is only committed
        // inside the branch below.
        val transaction = childFragmentManager.beginTransaction()
        //新的
        val targetFragment = fragments[currentTab]
        if (currentFragment != targetFragment) {
            // Children are hidden and shown rather than replaced, so a child that was added once
            // keeps its views and state between switches.
            transaction.hide(currentFragment)
            currentFragment = targetFragment
            if (!targetFragment.isAdded) {
                transaction.add(R.id.fl_container, targetFragment)
                    .show(targetFragment)
                    .commit()
            } else {
                transaction.show(targetFragment).commit()
            }
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {
    }

    companion object {
        fun newInstance(tab: ArrayList<MoneyTabBean>): HallFragment {
            val fragment = HallFragment()
            val args = Bundle()
            args.putSerializable("tab_data", tab)
            fragment.arguments = args
            return fragment
        }
    }
}
