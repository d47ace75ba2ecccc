/*
 * Builds each banner page by inflating banner_round_image_view and passing the page's Int item to
 * GlideUtils as the image for iv_banner, with 0 as the last argument.
 */
package com.hh.beikemm.mvp.temp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.hh.beikemm.R
import com.hh.beikemm.utils.GlideUtils
import com.ms.banner.holder.BannerViewHolder

class TempRoundImageViewHolder : BannerViewHolder<Int> {
    override fun createView(context: Context, position: Int, item: Int?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.banner_round_image_view, null)
        val imageView = view.findViewById<ImageView>(R.id.iv_banner)
        // A null item skips the load, but the inflated page is still returned.
        if (item != null) {
            GlideUtils.loadImage(context, imageView, item, 0)
        }
        return view
    }
}
