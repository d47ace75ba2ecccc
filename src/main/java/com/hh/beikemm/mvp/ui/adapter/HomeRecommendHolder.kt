/*
 * Builds banner pages as plain TextViews whose text is a fixed label followed by the page
 * position, and logs each position under the HomeRecommendHolder tag.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.ms.banner.holder.BannerViewHolder

class HomeRecommendHolder : BannerViewHolder<TaskBean> {

    override fun createView(context: Context?, position: Int, data: TaskBean?): View {

        LogUtils.dTag("HomeRecommendHolder",position)
        val tv = TextView(context)
        tv.text = "布局$position"
        return tv
    }
}
