/*
 * Renders category tabs as text rows, coloring the title red when the bean's select is true and
 * gray otherwise; selection state comes only from the beans, so changing it needs a rebind.
 */
package com.hh.beikemm.mvp.ui.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.MoneyTabBean

class TabTaskMenuAdapter : BaseQuickAdapter<MoneyTabBean, BaseViewHolder>(R.layout.item_tab_task_menu) {
    override fun convert(holder: BaseViewHolder, item: MoneyTabBean) {
        val color = if(item.select) R.color.red
        else R.color.gray_999
        holder.setText(R.id.tv_title, item.category_name)
            .setTextColor(R.id.tv_title, ColorUtils.getColor(color))
    }

}
