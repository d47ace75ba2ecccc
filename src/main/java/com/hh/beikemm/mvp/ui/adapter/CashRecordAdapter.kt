/*
 * Binds Income entries to cash record rows: title, creation time as yyyy.MM.dd HH:mm:ss, and
 * amount formatted by PriceUtils.formatPrice2 with a "+" prefix. The divider is hidden only on the
 * row at layout position 1, and the adapter's LoadMoreModule supports paged loading.
 */
package com.hh.beikemm.mvp.ui.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.Income
import com.hh.beikemm.utils.PriceUtils

class CashRecordAdapter : BaseQuickAdapter<Income, BaseViewHolder>(R.layout.item_cash_record),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Income) {
        holder.setGone(R.id.line, holder.layoutPosition == 1)

        // 绑定数据
        holder.setText(R.id.tv_title, item.order_name)
            .setText(
                R.id.tv_time, TimeUtils.date2String(
                    TimeUtils.millis2Date(item.create_time), "yyyy.MM.dd HH:mm:ss"
                )
            )
            .setText(R.id.tv_reward, "+" + PriceUtils.formatPrice2(item.amount))
    }

}
