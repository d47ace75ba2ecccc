/*
 * Binds each TempMenuInfo in the supplied list to one item_home_menu_pic cell. Its pic is loaded
 * into the icon view through GlideUtils with bg_loding as the drawable argument, and its title is
 * set as the name text.
 */
package com.hh.beikemm.mvp.temp

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.utils.GlideUtils
import java.util.ArrayList

class TempHomeMenuPicAdapter(data: ArrayList<TempMenuInfo>) : BaseQuickAdapter<TempMenuInfo, BaseViewHolder>(R.layout.item_home_menu_pic, data) {

    override fun convert(holder: BaseViewHolder, item: TempMenuInfo) {
        val mIvIcon = holder.getView<ImageView>(R.id.iv_icon)
        GlideUtils.loadImage(context, mIvIcon, item.pic, R.drawable.bg_loding)
        holder.setText(R.id.tv_name, item.title)
    }

}
