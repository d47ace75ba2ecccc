/*
 * Lists strings as rows inflated from item_home_tab through BaseQuickAdapter, which creates and
 * recycles the holders.
 */
package com.hh.beikemm.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R

class HomeTabAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_tab) {
    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
