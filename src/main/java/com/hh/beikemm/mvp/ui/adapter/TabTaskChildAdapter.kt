/*
 * Binds each TaskBean into a task row: cover image with a placeholder, end time, remaining slots,
 * reward, progress bar, and a title made of flag icons followed by the task name. The icon count
 * is a field shared across convert calls, so it must return to zero before the next row is bound.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.ui.view.HorizontalProgressBar
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.PriceUtils

class TabTaskChildAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_tab_task_child)
    , LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        GlideUtils.loadImage(
            context,
            holder.getView<ImageView>(R.id.iv_pic),
            item.main_image_url,
            R.drawable.bg_loding
        )
        // end_time is read as epoch milliseconds and rendered with the yyyy.MM.dd HH:mm:ss pattern
        // after the label.
        holder.setText(R.id.tv_end_time, "结束时间: ${TimeUtils.date2String(TimeUtils.millis2Date(item.end_time), "yyyy.MM.dd HH:mm:ss")}")
            .setText(R.id.tv_remainder, "剩余${item.remain_num}个名额")
        val spanUtils = SpanUtils.with(holder.getView<TextView>(R.id.tv_title))
        val progressBar = holder.getView<HorizontalProgressBar>(R.id.pp_bar)
        // The bar's max is the slot limit and its progress the joined count, e.g. limit_num 50 and
        // join_num 20 fills 20 of 50.
        progressBar.max = item.limit_num
        progressBar.progress = item.join_num
        // commission_type 1 shows a yuan price formatted by PriceUtils; 2 shows the virtual
        // commission as is; any other value leaves tv_reward untouched.
        when (item.commission_type) {
            1 -> {
                holder.setText(R.id.tv_reward, "¥${PriceUtils.formatPrice2(item.commission)}")
            }
            2 -> {

                holder.setText(R.id.tv_reward, "${item.commission_virtual}")
            }
        }
        // The first two flags are always shown; the rest only while fewer than two icons were added
        if(item.new_user_flag == 1){
            spanUtils.appendImage(R.drawable.icon_task_flag1, SpanUtils.ALIGN_CENTER)
            spanUtils.appendSpace(3)
            flagNum++
        }
        if(item.hot_flag == 1){
            spanUtils.appendImage(R.drawable.icon_task_flag2, SpanUtils.ALIGN_CENTER)
            spanUtils.appendSpace(3)
            flagNum++
        }
        // Example: with hot_flag, welfare_flag and simple_flag set, hot makes flagNum 1, welfare
        // makes it 2, and simple is skipped.
        if(item.welfare_flag == 1 && flagNum < 2){
            spanUtils.appendImage(R.drawable.icon_task_flag6, SpanUtils.ALIGN_CENTER)
            spanUtils.appendSpace(3)
            flagNum++
        }
        if(item.simple_flag == 1 && flagNum < 2){
            spanUtils.appendImage(R.drawable.icon_task_flag5, SpanUtils.ALIGN_CENTER)
            spanUtils.appendSpace(3)
            flagNum++
        }
        if(item.new_flag == 1 && flagNum < 2){
            spanUtils.appendImage(R.drawable.icon_task_flag3, SpanUtils.ALIGN_CENTER)
            spanUtils.appendSpace(3)
            flagNum++
        }
        if(item.high_volume_flag == 1 && flagNum < 2){
            spanUtils.appendImage(R.drawable.icon_task_flag4, SpanUtils.ALIGN_CENTER)
            spanUtils.appendSpace(3)
            flagNum++
        }
        // Cleared after the last check, because the field is not reset at the start of convert.
        flagNum = 0
        spanUtils.append(item.name)
            .create()
    }
    private var flagNum = 0
}
