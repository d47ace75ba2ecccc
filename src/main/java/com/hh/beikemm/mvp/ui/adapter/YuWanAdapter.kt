/*
 * Lists game tasks with load-more support, showing icon with placeholder, name, promo title and a
 * total reward line, and keeps an optional image-click listener.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.YuWanItemBean
import com.hh.beikemm.utils.GlideUtils

import java.util.ArrayList

class YuWanAdapter : BaseQuickAdapter<YuWanItemBean, BaseViewHolder>(R.layout.item_yuwan_adapter),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: YuWanItemBean) {
        GlideUtils.loadImage(context, holder.getView<ImageView>(R.id.gameImg), item.appIcon, R.drawable.bg_loding)
        holder.setText(R.id.gameName, item.adName)
            .setText(R.id.gameDes, item.promoteTitle)

        // Reward and currency name are joined with no separator, e.g. 12.5 followed directly by
        // the currency name.
        val sb = StringBuffer()
        sb.append(item.taskTotalReward)
        sb.append(item.mediaCurrencyName)
        holder.setText(R.id.gameTotalMoney, sb)
    }

    private var onImageClickListener: OnImageClickListener? = null

    /**
     * Stores the callback; passing null clears it.
     */
    fun setOnImageClickListener(onImageClickListener: OnImageClickListener?) {
        this.onImageClickListener = onImageClickListener
    }


    /**
     * 图片点击的监听器
     */
    interface OnImageClickListener {
        /**
         * Receives the image list, which may be null, and a position.
         */
        fun onImageClick(data: ArrayList<String>?, position: Int)
    }


}
