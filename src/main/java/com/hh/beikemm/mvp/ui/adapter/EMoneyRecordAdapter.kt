/*
 * Binds EMoney entries to record rows: title, creation time as yyyy.MM.dd HH:mm:ss, and
 * virtual_amount shown unformatted after a "+". The divider is hidden only on the row at layout
 * position 1, and paging goes through LoadMoreModule.
 */
package com.hh.beikemm.mvp.ui.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.EMoney

class EMoneyRecordAdapter : BaseQuickAdapter<EMoney, BaseViewHolder>(R.layout.item_record_e_money),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: EMoney) {
        holder.setGone(R.id.line, holder.layoutPosition == 1)

        // 绑定数据
        holder.setText(R.id.tv_title, item.order_name)
            .setText(
                R.id.tv_time, TimeUtils.date2String(
                    TimeUtils.millis2Date(item.create_time), "yyyy.MM.dd HH:mm:ss"
                )
            )
            .setText(R.id.tv_reward, "+" + item.virtual_amount)
    }

}
