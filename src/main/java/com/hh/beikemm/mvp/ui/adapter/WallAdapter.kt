/*
 * Lists offer-wall ads, filling icon, name, description and price only for items whose type is
 * midong; other types get only the divider setting.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.model.bean.WallAdInfo
import com.hh.beikemm.utils.GlideUtils

class WallAdapter : BaseQuickAdapter<WallAdInfo, BaseViewHolder>(R.layout.item_wall) {
    override fun convert(holder: BaseViewHolder, item: WallAdInfo) {
        // The divider is visible only at position 0.
        holder.setGone(R.id.line, holder.layoutPosition != 0)
        when(item.type){
            "midong" -> {
                // For midong items the ad payload supplies the logo URL and the three text fields.
                val info = item.ad
                GlideUtils.loadImage(context, holder.getView<ImageView>(R.id.iv_icon), info.logo)
                val ratio = UserSession.ratio
                if (!ratio.isNullOrEmpty()) {
                    ratio.toFloat()
                }
                holder.setText(R.id.tv_title, info.name)
                    .setText(R.id.tv_content, info.description)
                    .setText(R.id.tv_action, info.price)
            }
        }
    }
}
