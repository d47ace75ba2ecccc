/*
 * Fills item_review_period_home rows from TempGoodsInfo: an image loaded from resId, the title,
 * and the content text placed in the price field.
 */
package com.hh.beikemm.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.temp.TempGoodsInfo
import com.hh.beikemm.utils.GlideUtils

class ReviewPeriodHomeAdapter : BaseQuickAdapter<TempGoodsInfo, BaseViewHolder>(R.layout.item_review_period_home) {

    override fun convert(holder: BaseViewHolder, item: TempGoodsInfo) {
        GlideUtils.loadImage(context, holder.getView(R.id.iv_pic), item.resId)
        holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_price, item.content)
    }
}
