/*
 * Binds banner entries to item_home_window images loaded through GlideUtils with bg_loding as
 * placeholder, and sets only each image's height from the given width.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.utils.GlideUtils

class HomeWindowAdapter(private var imageWidth: Int) :
    BaseQuickAdapter<BannerBean, BaseViewHolder>(R.layout.item_home_window) {

    override fun convert(holder: BaseViewHolder, item: BannerBean) {
        val image = holder.getView<ImageView>(R.id.iv_window_image)
        val layoutParams = image.layoutParams
        // keep a 170:75 width to height ratio
        layoutParams.height=(imageWidth*75f/170).toInt()
        image.layoutParams = layoutParams
        GlideUtils.loadImage(context, image, item.image_url, R.drawable.bg_loding)
    }
}
