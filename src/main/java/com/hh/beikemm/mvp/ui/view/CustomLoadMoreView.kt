/*
 * Builds a FrameLayout holding four TextViews tagged loading, complete, end and fail. Each getter
 * finds its view in the holder's item view by that tag, and the base class chooses which one is
 * shown for the current load state.
 */
package com.hh.beikemm.mvp.ui.view

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list footer while more pages load: one text per load-more state.
 */
class CustomLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val root = FrameLayout(parent.context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The tags must match the strings the getters look up exactly. "complete" has empty text,
        // so that state shows a blank footer.
        for ((tag, text) in listOf("loading" to "加载中...", "complete" to "", "end" to "没有更多了", "fail" to "加载失败，点击重试")) {
            val view = TextView(parent.context)
            view.tag = tag
            view.text = text
            view.gravity = Gravity.CENTER
            // The padding is 30 raw pixels, not dp, so it looks smaller on dense screens.
            view.setPadding(0, 30, 0, 30)
            root.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return root
    }

    override fun getLoadingView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag("loading")

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.itemView.findViewWithTag("complete")

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag("end")

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag("fail")
}
