/*
 * Binds banner entries as menu cells, each with a circular icon loaded from image_url, bg_loding
 * as placeholder, and the entry name as title.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.utils.GlideUtils

class HomeMenuPicAdapter : BaseQuickAdapter<BannerBean, BaseViewHolder> {

    private val itemWidth: Int

    /**
     * Width is cut to whole pixels: a 1080 px screen gives 216, and a 1082 px screen gives 216.4,
     * stored as 216.
     */
    constructor(screenWidth: Int) : super(R.layout.item_home_menu_pic) {
        // five items fit across the screen
        itemWidth = (screenWidth / 5f).toInt()
    }

    override fun convert(holder: BaseViewHolder, item: BannerBean) {
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams
        // Width goes on the row root rather than the icon, so the whole cell takes that share of
        // the screen.
        layoutParams.width=itemWidth
        itemView.layoutParams = layoutParams

        val image = holder.getView<ImageView>(R.id.iv_icon)
        GlideUtils.loadCircleImage(context, image, item.image_url, R.drawable.bg_loding)
        holder.setText(R.id.tv_title, item.name)
    }
}
