/*
 * Binds BannerBean images into item_tab_hot_img rows, setting each image's height from the
 * caller's imageWidth.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.utils.GlideUtils

class TabHotImgAdapter(
        private var imageWidth: Int
) : BaseQuickAdapter<BannerBean, BaseViewHolder>(R.layout.item_tab_hot_img) {

    override fun convert(holder: BaseViewHolder, item: BannerBean) {
        val view = holder.getView<ImageView>(R.id.iv_img)
        val lp = view.layoutParams
        // The height is 75/170 of imageWidth. For example, a width of 340 gives 150 px.
        lp.height = ((imageWidth * 75F) / 170).toInt()
        view.layoutParams = lp
        //加载图片
        GlideUtils.loadImage(context, view, item.image_url)
    }

}
