/*
 * Shows upload slots for TaskUploadBean items: an image frame of fixed aspect, the chosen file
 * when there is one, and a delete icon only then.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.TaskUploadBean
import com.hh.beikemm.utils.GlideUtils

class TaskUploadAdapter(private val imageWidth: Int) : BaseQuickAdapter<TaskUploadBean, BaseViewHolder>(R.layout.item_task_upload_img)
    {
    override fun convert(holder: BaseViewHolder, item: TaskUploadBean) {
        val ll_img = holder.getView<FrameLayout>(R.id.ll_img)
        // Height is 1.5625 times the width given to the constructor, e.g. 200 becomes 312 after
        // truncation.
        val imageHeight = (imageWidth * 1.5625f).toInt()
        ll_img.layoutParams = ll_img.layoutParams.apply {
            height = imageHeight
        }
        holder.setGone(R.id.iv_delete, item.imageFile == null)
        val iv_upload = holder.getView<ImageView>(R.id.iv_upload)
        if (item.imageFile != null){
            GlideUtils.loadImage(context, iv_upload, item.imageFile)
        }else{
            // Resource 0 clears any image a recycled row still shows.
            iv_upload.setImageResource(0)
        }
    }

}
