/*
 * Supplies rows inflated from item_task_detail for a list of strings; its convert writes nothing
 * into the row.
 */
package com.hh.beikemm.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R

class TaskDetailAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_task_detail){
    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
