/*
 * Pages through a fixed list of prebuilt RecyclerViews: instantiateItem adds the list entry at a
 * position to the container and returns that same view as the page key, and destroyItem removes it
 * again.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

class HomeMenuPagerAdapter(private val data: ArrayList<RecyclerView>) : PagerAdapter() {

    /**
     * Comparing by identity works because the key that instantiateItem returns is the page view
     * itself.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return if (data.isEmpty()) {
            0
        } else {
            data.size
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(data.get(position))
        return data.get(position)
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(data.get(position))
    }
}
