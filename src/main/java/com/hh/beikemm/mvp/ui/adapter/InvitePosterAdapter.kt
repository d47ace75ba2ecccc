/*
 * Shows a banner of invite posters, one page per Int item, each overlaid with the user's invite
 * code and the QR bitmap given at construction. The banner library calls onCreateHolder to inflate
 * a page and onBindView to fill it. Only the poster image changes between pages; the code text and
 * QR image are the same on every page.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.utils.GlideUtils
import com.youth.banner.adapter.BannerAdapter

class InvitePosterAdapter(
    private val context: Context,
    data: ArrayList<Int>,
    private val qrCodeBitmap: Bitmap?
) :
        BannerAdapter<Int, InvitePosterAdapter.BannerViewHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_banner_invite_poster, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * A null holder binds nothing. The invite code is read from UserSession at each bind, so a
     * page shows the value current at that moment.
     */
    override fun onBindView(holder: BannerViewHolder?, data: Int?, position: Int, size: Int) {
        if (holder != null) {
            //加载海报图片
            GlideUtils.loadImage(context, holder.ivImg, data)
            //加载邀请码
            holder.tvCode.text = "邀请码:  " + UserSession.inviteCode
            // The QR image gets rounded corners of 5dp, converted to pixels for the screen
            // density.
            GlideUtils.loadRoundImageBitmap(context, qrCodeBitmap, holder.ivQrCode, SizeUtils.dp2px(5f))
        }
    }

    inner class BannerViewHolder
    (itemView: View) : RecyclerView.ViewHolder(itemView) {
        //获取控件
        var shareView: FrameLayout = itemView.findViewById(R.id.fl_share_view)
        var ivImg: ImageView = itemView.findViewById(R.id.iv_img)
        var tvCode: TextView = itemView.findViewById(R.id.tv_code)
        var ivQrCode: ImageView = itemView.findViewById(R.id.iv_qr_code)

    }

}
