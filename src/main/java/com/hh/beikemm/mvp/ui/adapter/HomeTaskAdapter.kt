/*
 * Binds task entries to item_home_task rows showing image, title, content, join count and reward,
 * and mixes in LoadMoreModule so the list can page in more tasks.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.PriceUtils

class HomeTaskAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_home_task),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        val icon = holder.getView<ImageView>(R.id.iv_window_image)
        GlideUtils.loadImage(context, icon, item.main_image_url)
        holder.setText(R.id.tv_title, item.name)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_join_num, "参与人数${item.join_num}名")
            .setGone(R.id.iv_coin, item.detail_type == 2)

        // commission_type 1 shows formatted cash with a ¥ sign and 2 shows the virtual amount.
        // Other types leave tv_reward as the recycled row had it.
        when (item.commission_type) {
            1 -> holder.setText(
                R.id.tv_reward,
                if (item.detail_type == 2) "" else "¥${PriceUtils.formatPrice2(item.commission)}"
            )

            2 -> holder.setText(
                R.id.tv_reward,
                if (item.detail_type == 2) "" else item.commission_virtual.toString()
            )
        }

    }
}
