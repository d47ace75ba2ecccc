/*
 * Hosts a tabbed pager whose pages are two content fragments plus a school page unless
 * AppDefine.VERSION_REVIEW.RESULT is true. init builds the pages, picks the title array matching
 * the page count, links the SlidingScaleTabLayout to the ViewPager and then selects a tab. The
 * companion tabCode is shared by every instance: other code can set it to one of tabCodes before
 * this fragment is shown, and setTabIndex switches to that tab and clears it, either in init or
 * when the fragment is unhidden.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.StringUtils
import com.flyco.tablayout.SlidingScaleTabLayout
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.common.AppDefine
import com.hh.beikemm.mvp.contract.FaQuanContract
import com.hh.beikemm.mvp.presenter.FaQuanPresenter
import com.hh.beikemm.mvp.ui.adapter.FaQuanPagerAdapter
import com.hh.beikemm.utils.Utils

class FaQuanFragment : BaseFragment<FaQuanPresenter>(), FaQuanContract.View {

    /**
     * Titles, tabCodes and titles2 line up with pages by index; titles2 drops the third entry to
     * match the two-page case.
     */
    private val titles = arrayOf("每日精选","宣传素材","商学院")
    private val tabCodes = arrayOf("category_featured","category_material","category_business")
    private val titles2 = arrayOf("每日精选","宣传素材")



    override fun getLayoutId(): Int {
        return R.layout.fragment_faquan
    }

    override fun createPresenter(): FaQuanPresenter {
        return FaQuanPresenter()
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun init() {
        requireView().findViewById<FrameLayout>(R.id.title_bar).setPadding(0, Utils.getStatusBarHeight(baseActivity), 0, 0)
        val fragments = ArrayList<Fragment>()
        fragments.add(FaQuanContentFragment.newInstance("smart",0))
        fragments.add(FaQuanContentFragment.newInstance("publicity",1))
        if (!AppDefine.VERSION_REVIEW.RESULT){
            fragments.add(SchoolFragment.getInstance(2))
            requireView().findViewById<ViewPager>(R.id.view_pager).adapter = FaQuanPagerAdapter(
                    baseActivity,
                    titles,
                    fragments,
                    childFragmentManager
            )
            // A limit equal to the page count keeps every page alive while switching tabs.
            requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = titles.size
        }else{
            requireView().findViewById<ViewPager>(R.id.view_pager).adapter = FaQuanPagerAdapter(
                    baseActivity,
                    titles2,
                    fragments,
                    childFragmentManager
            )
            requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = titles2.size
        }
        // The adapter must already be set here, since the tab layout builds its tabs from the
        // pager's adapter.
        requireView().findViewById<SlidingScaleTabLayout>(R.id.tab_layout).setViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
        if (tabCode.isEmpty()){
            requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        }else{
            setTabIndex()
        }
    }

    companion object {
        /**
         * Empty means no tab has been requested.
         */
        var tabCode = ""
    }

    /**
     * For example, tabCode "category_material" selects index 1, and an unknown code falls back to
     * the first page. tabCode is cleared on both paths, so each request is applied once.
     */
    private fun setTabIndex(){
        for ((index, item) in tabCodes.withIndex()) {
            if (StringUtils.equals(tabCode, item)) {
                // Setting the tab on the linked layout also moves the pager.
                requireView().findViewById<SlidingScaleTabLayout>(R.id.tab_layout).currentTab = index
                tabCode = ""
                return
            }
        }
        requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 0//当tab跳转有误时默认取第一个
        tabCode = ""
    }

    /**
     * This fires on show and hide transactions rather than on first creation, so a tab requested
     * while the fragment was hidden is applied when it reappears.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            if (tabCode.isNotEmpty()){//有记录的tab时切换过去
                setTabIndex()
            }
        }
    }

    /**
     * Left empty, so presenter errors show nothing on this screen.
     */
    override fun showError(msg: String?, isNetError: Boolean) {}

    /**
     * Pairs fragments and titles by position; the count comes from fragments, so titles must be at
     * least as long.
     */
    private class MyPagerAdapter(
            private val context: Context,
            private val fragments: ArrayList<Fragment>,
            private val titles: Array<String>,
            fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItemPosition(obj: Any): Int {
            return (obj as View).tag as Int
        }

        override fun isViewFromObject(view: View, abj: Any): Boolean {
            return view == abj
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        /**
         * Returns the prebuilt instance rather than creating a new one.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }
}
