/*
 * Shows TempMenuInfo pictures in item_home_window cells whose image height is derived from a width
 * given at construction. The adapter starts with no data, so rows appear only once data is
 * supplied later.
 */
package com.hh.beikemm.mvp.temp

import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.utils.GlideUtils

class TempHomeWindowAdapter(private var imageWidth: Int) : BaseQuickAdapter<TempMenuInfo, BaseViewHolder>(R.layout.item_home_window, null) {
    override fun convert(holder: BaseViewHolder, item: TempMenuInfo) {
        val mIvIcon = holder.getView<ImageView>(R.id.iv_window_image)
        val params: ViewGroup.LayoutParams = mIvIcon.layoutParams
        // Keep the 170:75 aspect ratio of the window image
        params.height = (imageWidth * 75f / 170F).toInt()
        mIvIcon.layoutParams = params
        GlideUtils.loadImage(context, mIvIcon, item.pic, R.drawable.bg_loding)
    }

}
