/*
 * Reserves a strip of the given height under each item except the last through item offsets, and
 * paints that strip in the given colour between the list's left and right padding.
 */
package com.hh.beikemm.mvp.ui.adapter.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider of the given colour and height below every item but the last.
 */
class MyItemDecoration(context: Context?, colorRes: Int, dimenRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * The height is in pixels from the dimension resource. context must not be null, or the !!
     * throws a NullPointerException.
     */
    private val height = context!!.resources.getDimensionPixelSize(dimenRes)
    private val paint = Paint().apply { color = ContextCompat.getColor(context!!, colorRes) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 5 items, positions 0 to 3 get the bottom offset and position 4 gets none.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Each strip starts at the child's bottom edge and is height pixels tall.
            c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}
