/*
 * Shows a menu list of task categories next to a container with one TabTaskContentFragment per
 * category, showing only the selected one. onLazyLoad builds the list of child fragments from the
 * serialized tab list in the arguments, in the same order as the menu items, so that a menu
 * position is also an index into fragments. A tap on a menu item moves the select flag from
 * clickIndex to the tapped position, and switchFragment then hides the current child and shows the
 * one at that position.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.hh.beikemm.R
import com.hh.beikemm.app.BaseLazyFragment
import com.hh.beikemm.mvp.contract.TabTaskContract
import com.hh.beikemm.mvp.model.bean.MoneyTabBean
import com.hh.beikemm.mvp.presenter.TabTaskPresenter
import com.hh.beikemm.mvp.ui.adapter.TabTaskMenuAdapter
import kotlinx.android.synthetic.main.fragment_tab_task.*

class TabTaskFragment : BaseLazyFragment<TabTaskPresenter>(), TabTaskContract.View {

    companion object {
        /**
         * The list is stored under "tab_data", and onLazyLoad reads it back with the same key.
         */
        fun newInstance(tab: ArrayList<MoneyTabBean>): TabTaskFragment {
            val fragment = TabTaskFragment()
            val bundle = Bundle()
            bundle.putSerializable("tab_data", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Starts at 0 because onLazyLoad marks the first tab as selected.
    private var clickIndex = 0
    private val fragments by lazy {
        ArrayList<Fragment>()
    }
    private val tabMenuAdapter by lazy {
        TabTaskMenuAdapter()
    }
    // Holds a plain placeholder until the first switchFragment call replaces it with a real child.
    private var currentFragment: Fragment = Fragment()

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_task
    }

    override fun createPresenter(): TabTaskPresenter {
        return TabTaskPresenter()
    }

    override fun init() {
    }

    override fun onLazyLoad() {
        rv_menu.layoutManager = LinearLayoutManager(activity)
        rv_menu.adapter = tabMenuAdapter
        rv_menu.itemAnimator = null

        tabMenuAdapter.setOnItemClickListener { _, _, position ->
            val item = tabMenuAdapter.getItem(position)
            // A tap on the tab that is already selected does nothing.
            if (item.select) return@setOnItemClickListener
            // 取消上次选中状态
            val lastItem = tabMenuAdapter.getItem(clickIndex)
            lastItem.select = false
            // setData refreshes only the two changed rows, and the null item animator keeps those
            // refreshes from animating.
            tabMenuAdapter.setData(clickIndex, lastItem)
            // 设置当前选中状态
            item.select = true
            tabMenuAdapter.setData(position, item)
            clickIndex = position
            switchFragment(position)
        }

        val bundle = arguments
        if (bundle != null) {
            val tab =
                bundle.getSerializable("tab_data") as ArrayList<MoneyTabBean>
            // With an empty list no child is created and nothing is shown, since switchFragment(0)
            // would fail on an empty fragments list.
            if (tab.isNotEmpty()) {
                tab[0].select = true
                fragments.clear()
                for (item in tab) {
                    val code = item.category_code
                    val contentFragment = TabTaskContentFragment.newInstance(code)
                    fragments.add(contentFragment)
                }
                tabMenuAdapter.setNewInstance(tab)
                // The fragments list must already be filled before this call, because
                // switchFragment indexes into it.
                switchFragment(0)
            }
        }
    }

    private fun switchFragment(index: Int) {
        val ft = childFragmentManager.beginTransaction()
        val nextFragment = fragments[index]
        // Each child is added to fl_container only on its first selection and is only hidden and
        // shown afterwards, so its list and paging state are kept between switches.
        if (currentFragment != nextFragment) {
            ft.hide(currentFragment)
            currentFragment = nextFragment
            if (!nextFragment.isAdded) {
                ft.add(R.id.fl_container, nextFragment).show(nextFragment).commit()
            } else {
                ft.show(nextFragment).commit()
            }
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {

    }

    override fun useEventBus(): Boolean {
        return false
    }
}
