/*
 * Shows sample images beside the upload area, each in a frame whose height follows the width given
 * to the constructor.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.utils.GlideUtils

class TaskUploadSampleAdapter(private val imageWidth: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_task_upload_image_left)
    {
    override fun convert(holder: BaseViewHolder, item: String) {
        val ll_img = holder.getView<FrameLayout>(R.id.ll_img)
        val imageHeight = (imageWidth * 1.5625f).toInt()
        // Reassigning layoutParams makes the frame request a new layout with the 1.5625 ratio
        // height, e.g. 160 wide gives 250.
        ll_img.layoutParams = ll_img.layoutParams.apply {
            height = imageHeight
        }
        val iv_left = holder.getView<ImageView>(R.id.iv_left)
        GlideUtils.loadImage(context, iv_left, item)
    }

}
