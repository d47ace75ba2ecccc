/*
 * Binds TaskBean items into item_tab_hot rows with LoadMoreModule paging. Each row shows an image,
 * title, content, reward, end time, remaining slots and a progress bar of joined against limit. A
 * detail_type of 2 blanks the reward text and hides the coin icon.
 */
package com.hh.beikemm.mvp.ui.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.ui.view.HorizontalProgressBar
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.PriceUtils

class TabHotAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_tab_hot), LoadMoreModule {

    /**
     * end_time is treated as epoch milliseconds and formatted as yyyy.MM.dd HH:mm:ss. The divider
     * line is visible only at layoutPosition 1 and is hidden on every other row.
     */
    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        //加载图片
        GlideUtils.loadImage(context, holder.getView(R.id.iv_pic),
                item.main_image_url,
                R.drawable.bg_loding)

        //加载文字
        holder.setText(R.id.tv_title, item.name)
                .setText(R.id.tv_content, item.content)
                //detail_type=2时不显示奖励金额
                .setText(R.id.tv_reward, if (item.detail_type == 2) "" else "¥" + PriceUtils.formatPrice2(item.commission))
                .setText(R.id.tv_time, "结束时间: " + TimeUtils.date2String(TimeUtils.millis2Date(item.end_time), "yyyy.MM.dd HH:mm:ss"))
                .setText(R.id.tv_remainder, "剩余${item.remain_num}个名额")
                .setGone(R.id.line, holder.layoutPosition != 1)
                .setGone(R.id.iv_coin, item.detail_type == 2)
        val ppBar = holder.getView<HorizontalProgressBar>(R.id.pp_bar)
        // The bar's scale is limit_num and its fill is join_num. For example, a limit of 50 with
        // 10 joined fills one fifth.
        ppBar.setMax(item.limit_num)
        ppBar.setProgress(item.join_num)
    }
}
