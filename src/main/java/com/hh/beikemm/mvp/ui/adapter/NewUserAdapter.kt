/*
 * Binds each TaskBean into an item_new_user row: a rounded task image, title, description,
 * participant count and a reward whose format depends on commission_type.
 */
package com.hh.beikemm.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.PriceUtils

class NewUserAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_new_user) {

    override fun convert(holder: BaseViewHolder, item: TaskBean) {

        //加载任务图片
        GlideUtils.loadRoundImage(
                context,
                holder.getView(R.id.iv_new_user),
                item.main_image_url
        )
        holder.setText(R.id.tv_title, item.name)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_join_num, "参与人数${item.join_num}")

        //加载金币
        when (item.commission_type) {
            // Type 1 is shown as a ¥ cash amount through PriceUtils.formatPrice2, and type 2 shows
            // commission_virtual as plain text. Any other type leaves tv_reward as it was set
            // before.
            1 -> {
                holder.setText(R.id.tv_reward, "¥" + PriceUtils.formatPrice2(item.commission))
            }

            2 -> {
                holder.setText(R.id.tv_reward, item.commission_virtual.toString())
            }

            else -> {
            }
        }

    }
}
