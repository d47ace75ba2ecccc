/*
 * Builds one banner page view per BannerBean for the ms.banner library, loading the bean's
 * image_url into iv_banner with placeholder argument 0.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.utils.GlideUtils
import com.ms.banner.holder.BannerViewHolder

class RoundImageViewHolder : BannerViewHolder<BannerBean> {

    override fun createView(context: Context, position: Int, item: BannerBean?): View {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.banner_round_image_view, null)
        val imageView = view.findViewById<ImageView>(R.id.iv_banner)
        // A null item returns the inflated view with no image loaded.
        if (item != null) {
            GlideUtils.loadImage(context, imageView, item.image_url, 0)
        }
        return view
    }
}
