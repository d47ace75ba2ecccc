/*
 * Binds TaskBean rows for unfinished tasks: image, title, reward and a progress bar, with a
 * divider hidden on the first row.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.ui.view.HorizontalProgressBar
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.PriceUtils

class TaskIncompleteAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_task_incomplete){
    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        GlideUtils.loadImage(context, holder.getView<ImageView>(R.id.iv_pic), item.main_image_url)
        // setGone hides the divider only at layoutPosition 0, so it appears between rows rather
        // than above the first.
        holder.setText(R.id.tv_title, item.name).setGone(R.id.line, holder.layoutPosition == 0)
        // Type 1 shows a yuan price, type 2 the virtual commission; other types set no reward
        // text.
        when (item.commission_type) {
            1 -> {
                holder.setText(R.id.tv_reward, "¥${PriceUtils.formatPrice2(item.commission)}")
            }
            2 -> {
                holder.setText(R.id.tv_reward, "${item.commission_virtual}")
            }
        }
        val progressBar = holder.getView<HorizontalProgressBar>(R.id.progress_bar)
        progressBar.max = item.limit_num
        progressBar.progress = item.limit_num/2
    }
}
