/*
 * Feeds task entries into a youth banner carousel: onCreateHolder inflates
 * item_banner_home_recommend into a BannerViewHolder that caches its child views, and onBindView
 * fills those views from a TaskBean. Each slide shows the task image, text, remaining slots, a
 * progress bar of joined against limit, the end time and a reward whose unit depends on
 * commission_type.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.ui.view.HorizontalProgressBar
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.PriceUtils
import com.youth.banner.adapter.BannerAdapter

class HomeRecommendAdapter(private val context: Context, data: ArrayList<TaskBean>) :
    BannerAdapter<TaskBean, HomeRecommendAdapter.BannerViewHolder>(data) {


    /**
     * attachToRoot is false because the banner's RecyclerView attaches the holder view itself.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val from = LayoutInflater.from(context)
        val inflate = from.inflate(R.layout.item_banner_home_recommend, parent, false)
        return BannerViewHolder(inflate)
    }

    override fun onBindView(holder: BannerViewHolder?, data: TaskBean?, position: Int, size: Int) {
        // Both arguments are nullable in the banner's signature, and if either is missing the
        // slide keeps whatever it showed before.
        if (holder == null || data == null) return
        GlideUtils.loadRoundImage(context, holder.iconIv, data.main_image_url)
        holder.titleTv.text = data.name
        holder.contentTv.text = data.content
        holder.remainderTv.text = "剩余${data.remain_num}个名额"
        // The bar shows join_num out of limit_num, for example 20 of 50.
        holder.progressBar.max = data.limit_num
        holder.progressBar.progress = data.join_num
        // end_time is read as epoch milliseconds and formatted with dots between the date fields
        // and colons between the time fields.
        holder.dateTv.text =
            TimeUtils.date2String(TimeUtils.millis2Date(data.end_time), "yyyy.MM.dd HH:mm:ss")
        holder.joinTv.text = "${data.join_num}人参与"
        holder.recommendTv.text = data.recommend
        // Type 1 is cash, formatted by PriceUtils.formatPrice2 and shown in yuan with a ¥ sign,
        // and type 2 is a virtual coin count shown as it is. Any other type leaves moneyTv and
        // rewardTv as the recycled holder had them.
        when (data.commission_type) {
            1 -> {
                holder.moneyTv.text = "开始赚${PriceUtils.formatPrice2(data.commission)}元"
                holder.rewardTv.text = "¥${PriceUtils.formatPrice2(data.commission)}"
            }
            2 -> {
                holder.moneyTv.text = "开始赚${data.commission_virtual}金币"
                holder.rewardTv.text = data.commission_virtual.toString()
            }
        }
    }

    inner class BannerViewHolder : RecyclerView.ViewHolder {
        var iconIv: ImageView
        var titleTv: TextView
        var contentTv: TextView
        var remainderTv: TextView
        var dateTv: TextView
        var joinTv: TextView
        var recommendTv: TextView
        var moneyTv: TextView
        var rewardTv: TextView
        var progressBar: HorizontalProgressBar

        /**
         * Each child view is looked up once per holder, so a bind only sets values.
         */
        constructor(itemView: View) : super(itemView) {
            iconIv = itemView.findViewById(R.id.iv_icon)
            titleTv = itemView.findViewById(R.id.tv_title)
            contentTv = itemView.findViewById(R.id.tv_content)
            remainderTv = itemView.findViewById(R.id.tv_remainder)
            dateTv = itemView.findViewById(R.id.tv_date)
            joinTv = itemView.findViewById(R.id.tv_join_num)
            recommendTv = itemView.findViewById(R.id.tv_recommend)
            moneyTv = itemView.findViewById(R.id.tv_money)
            rewardTv = itemView.findViewById(R.id.tv_reward)
            progressBar = itemView.findViewById(R.id.pp_bar)
        }
    }
}
