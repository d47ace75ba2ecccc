/*
 * Lists numbered task steps, each with text and an optional image.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.TextImage
import com.hh.beikemm.utils.GlideUtils

class TaskDetailStepAdapter : BaseQuickAdapter<TextImage, BaseViewHolder>(R.layout.item_task_detail_step){
    override fun convert(holder: BaseViewHolder, item: TextImage) {
        // Numbers are one-based: the row at layoutPosition 0 shows 1.
        holder.setText(R.id.tv_step_num, "${holder.layoutPosition+1}")
            .setText(R.id.tv_step, item.text)
        val iv_pic = holder.getView<ImageView>(R.id.iv_pic)
        // A null or empty image_url hides the image entirely; otherwise it is shown again, since a
        // recycled row may arrive hidden.
        if (item.image_url.isNullOrEmpty()){
            iv_pic.visibility = View.GONE
        }else{
            iv_pic.visibility = View.VISIBLE
            GlideUtils.loadImage(context, iv_pic, item.image_url)
        }
    }
}
