/*
 * Binds welfare tasks with load-more support: image, title, description, remaining slots, end
 * time, reward and a join progress bar.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.ui.view.HorizontalProgressBar
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.PriceUtils

class TaskWelfareAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_task_money_welfare)
, LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        GlideUtils.loadImage(context, holder.getView<ImageView>(R.id.iv_pic), item.main_image_url)
        // The divider shows only on the first row, the reverse of the incomplete-task list, and
        // detail_type 2 hides both the coin icon and the reward text.
        holder.setText(R.id.tv_title, item.name)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_remainder, "剩余${item.remain_num}个名额")
            .setText(R.id.tv_end_time, "结束时间: ${TimeUtils.date2String(TimeUtils.millis2Date(item.end_time), "yyyy.MM.dd HH:mm:ss")}")
            .setGone(R.id.line, holder.layoutPosition != 0)
            .setGone(R.id.iv_coin, item.detail_type == 2)
            .setGone(R.id.tv_reward, item.detail_type == 2)
        // Reward text is still set for type 1 or 2 even when detail_type 2 has hidden it; other
        // types set none.
        when (item.commission_type) {
            1 -> {
                holder.setText(R.id.tv_reward, "¥${PriceUtils.formatPrice2(item.commission)}")
            }
            2 -> {
                holder.setText(R.id.tv_reward, "${item.commission_virtual}")
            }
        }
        // Progress is join_num out of limit_num, e.g. 30 joined of 60 fills 30 of 60.
        val progressBar = holder.getView<HorizontalProgressBar>(R.id.pp_bar)
        progressBar.max = item.limit_num
        progressBar.progress = item.join_num
    }
}
