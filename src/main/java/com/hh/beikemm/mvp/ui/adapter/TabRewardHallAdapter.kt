/*
 * Binds TaskBean items into item_tab_reward_hall rows with LoadMoreModule paging. Each row gets an
 * image, end time, remaining slots, content, a progress bar and a reward formatted by
 * commission_type. The title is built with SpanUtils as up to two flag icons followed by the task
 * name. flagNum counts the icons appended during one bind and is zeroed at the end, so the next
 * row starts from 0.
 */
package com.hh.beikemm.mvp.ui.adapter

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

class TabRewardHallAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_tab_reward_hall), LoadMoreModule {

    private var flagNum = 0

    /**
     * Unlike the hot tab, the divider here is shown only for the row at layoutPosition 0.
     */
    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        //加载图片
        GlideUtils.loadImage(
                context,
                holder.getView(R.id.iv_pic),
                item.main_image_url,
                R.drawable.bg_loding
        )

        //加载文字
        holder.setText(R.id.tv_time, "结束时间: " + TimeUtils.date2String(TimeUtils.millis2Date(item.end_time), "yyyy.MM.dd HH:mm:ss"))
                .setText(R.id.tv_remainder, "剩余${item.remain_num}个名额")
                .setText(R.id.tv_content, item.content)
                .setGone(R.id.line, holder.layoutPosition != 0)

        // Spans appended to stb reach tv_title only when create() runs after the name.
        val stb = SpanUtils.with(holder.getView(R.id.tv_title))
        val ppBar = holder.getView<HorizontalProgressBar>(R.id.pp_bar)
        ppBar.setMax(item.limit_num)
        ppBar.setProgress(item.join_num)

        //加载金币
        when (item.commission_type) {
            // Type 1 shows a ¥ amount via formatPrice2 and type 2 shows commission_virtual. Other
            // types leave tv_reward unchanged.
            1 -> {
                holder.setText(R.id.tv_reward, "¥" + PriceUtils.formatPrice2(item.commission))
            }

            2 -> {
                holder.setText(R.id.tv_reward, item.commission_virtual.toString())
            }

            else -> {
            }
        }

        //最多添加两个标签
        if (item.new_user_flag == 1) {
            stb.appendImage(R.drawable.icon_task_flag1, SpanUtils.ALIGN_CENTER)
                    .appendSpace(3)
            flagNum++
        }

        if (item.hot_flag == 1) {
            stb.appendImage(R.drawable.icon_task_flag2, SpanUtils.ALIGN_CENTER)
                    .appendSpace(3)
            flagNum++
        }

        // The first two flags need no check; later ones require flagNum below 2. Priority is
        // therefore new-user, hot, welfare, simple, new, high-volume. For example, with new-user,
        // welfare and simple set, new-user brings the count to 1, welfare brings it to 2, and
        // simple is skipped.
        if (item.welfare_flag == 1 && flagNum < 2) {//福利
            stb.appendImage(R.drawable.icon_task_flag6, SpanUtils.ALIGN_CENTER)
                    .appendSpace(3)
            flagNum++
        }
        if (item.simple_flag == 1 && flagNum < 2) {
            stb.appendImage(R.drawable.icon_task_flag5, SpanUtils.ALIGN_CENTER)
                    .appendSpace(3)
            flagNum++
        }

        if (item.new_flag == 1 && flagNum < 2) {
            stb.appendImage(R.drawable.icon_task_flag3, SpanUtils.ALIGN_CENTER)
                    .appendSpace(3)
            flagNum++
        }
        if (item.high_volume_flag == 1 && flagNum < 2) {
            stb.appendImage(R.drawable.icon_task_flag4, SpanUtils.ALIGN_CENTER)
                    .appendSpace(3)
            flagNum++
        }
        flagNum = 0//清空

        stb.append(item.name)
                .create()
    }
}
