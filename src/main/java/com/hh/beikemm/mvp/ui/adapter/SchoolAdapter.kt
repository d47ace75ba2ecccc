/*
 * Binds FaQuanInfo items into item_school cards, each with a fixed-ratio picture, a title and a
 * read count, and supports load-more paging through LoadMoreModule. The imageWidth passed by the
 * caller sets each picture's height.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.FaQuanInfo
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.PriceUtils

class SchoolAdapter(
        private var imageWidth: Int
) : BaseQuickAdapter<FaQuanInfo, BaseViewHolder>(R.layout.item_school), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FaQuanInfo) {
        val view = holder.getView<ImageView>(R.id.iv_pic)
        val lp = view.layoutParams
        // Keeps a 170:119 width-to-height ratio. For example, an imageWidth of 340 gives
        // 340*119/170 = 238 px.
        lp.height = ((imageWidth * 119F) / 170).toInt()
        view.layoutParams = lp
        //加载图片
        if (!item.main_image_url.isNullOrEmpty()) {
            // A null or empty URL skips loading entirely.
            GlideUtils.loadImage(context, view, item.main_image_url,
                    R.drawable.bg_loding)
        }
        //加载浏览人数
        val num: String = if (item.read_num > 10000) {
            // Counts above 10000 are shown in units of 万 (ten thousand), so 25000 passes 2.5 to
            // format2NoZero. A count of exactly 10000 takes the plain branch instead.
            PriceUtils.format2NoZero(item.read_num.toFloat() / 10000F) + "万人阅读"
        } else {
            item.read_num.toString() + "人阅读"
        }
        holder.setText(R.id.tv_title, item.name)
                .setText(R.id.tv_read_num, num)

    }

}
