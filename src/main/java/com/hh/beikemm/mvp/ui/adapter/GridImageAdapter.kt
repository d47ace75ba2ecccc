/*
 * Shows image URLs as square cells: each bind sets the iv_pic view to imageWith by imageWith
 * pixels and passes the URL to GlideUtils.loadImage.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.utils.GlideUtils

class GridImageAdapter(private val imageWith: Int, data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_grid, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val image = holder.getView<ImageView>(R.id.iv_pic)
        val layoutParams = image.layoutParams
        layoutParams.height = imageWith
        layoutParams.width = imageWith
        // Assigning the params back makes the view lay out again at the new size, and recycled
        // holders get resized on every bind.
        image.layoutParams = layoutParams
        GlideUtils.loadImage(context, image, item)
    }
}
