/*
 * Shows sample images from URL strings, each in a view of fixed aspect.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.utils.GlideUtils

class TaskDetailSampleAdapter(imageWidth: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_task_detail_sample){
    /**
     * Computed once from the width passed in, at 1.5625 times it, e.g. 320 px wide gives 500 px
     * high.
     */
    private val imageHeight = (imageWidth * 1.5625f).toInt()
    override fun convert(holder: BaseViewHolder, item: String) {
        val iv_sample = holder.getView<ImageView>(R.id.iv_sample)
        iv_sample.layoutParams.height = imageHeight
        GlideUtils.loadImage(context, iv_sample, item)
    }

}
