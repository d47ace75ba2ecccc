/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, taking each page
 * title from the titles array at the same index.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomePageAdapter : FragmentPagerAdapter {

    var fragments: ArrayList<Fragment>
    var titles: Array<String>

    /**
     * The four-argument form drops its context and forwards here with its arguments put back into
     * this order.
     */
    constructor(fragments: ArrayList<Fragment>, titles: Array<String>, fm: FragmentManager) : super(fm) {
        this.fragments = fragments
        this.titles = titles
    }

    /**
     * The share circle's form of the same pager (FaQuanPagerAdapter).
     */
    constructor(context: Context, titles: Array<String>, fragments: ArrayList<Fragment>, fm: FragmentManager) : this(fragments, titles, fm)

    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * titles needs at least as many entries as fragments, or a page past the end of titles throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

}
