/*
 * Lets the user page through six poster drawables in a banner, each shown with a QR code built
 * from the "url" argument, then save or share a composed poster. On save or share, create() loads
 * the poster at the banner's current item, the user's invite code and a rounded QR image into the
 * fl_share_view container. After 500 ms it captures that container as a bitmap. Save writes the
 * bitmap as a PNG and asks the media scanner to index it. Share turns the bitmap into a file and
 * sends it through ShareUtils to SHARE_MEDIA.WEIXIN. An empty or missing url dismisses the dialog
 * at once.
 */
package com.hh.beikemm.mvp.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.ui.adapter.InvitePosterAdapter
import com.hh.beikemm.utils.FileUtils
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.QRCodeUtil
import com.hh.beikemm.utils.ShareUtils
import com.hh.beikemm.utils.Utils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.io.File
import java.io.FileOutputStream

class InvitePostersDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * create() indexes this list with the banner's currentItem, so its order must match the
     * adapter's pages.
     */
    private val posterRes =
        arrayListOf(R.drawable.share_1, R.drawable.share_2, R.drawable.share_3, R.drawable.share_4, R.drawable.share_5, R.drawable.share_6)
    /**
     * Built once in init() and shared by the banner adapter and the captured poster.
     */
    private var qrCodeBitmap: Bitmap? = null
    private lateinit var invitePosterAdapter: InvitePosterAdapter
    private var url = ""

    override fun changeSize(dialog: Dialog, window: Window) {
        super.changeSize(dialog, window)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_invite_poster
    }

    override fun init() {
        // The base class sets isCancelable to false in onCreateView; this dialog turns cancelation
        // back on.
        isCancelable = true
        dialog!!.setCancelable(true)
        url = arguments.getString("url", "")
        // A missing "url" key falls back to "", so both cases dismiss before a QR code is built.
        // The return skips wiring the views.
        if (url.isEmpty()) {
            dismiss()
            return
        }
        // The QR side length is 70 dp, converted to pixels.
        qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(url, SizeUtils.dp2px(70f))
        view!!.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.btn_save).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.btn_share).setOnClickListener(this)
        view!!.findViewById<FrameLayout>(R.id.title).setOnClickListener(this)
        invitePosterAdapter = InvitePosterAdapter(activity, posterRes, qrCodeBitmap)
        // Auto-looping is off, so the page changes only when the user swipes.
        view!!.findViewById<Banner<Int, InvitePosterAdapter>>(R.id.banner).isAutoLoop(false).setAdapter(invitePosterAdapter)
            .setBannerGalleryEffect(18, 10).setIndicator(view!!.findViewById<CircleIndicator>(R.id.indicator), false)
    }

    override fun onClick(v: View?) {
        // A click passes only when Utils.isFastClick returns true for the view's id.
        if (v == null || !Utils.isFastClick(v.id)) {
            return
        }
        when (v.id) {
            R.id.btn_save -> {
                create(v.id)
                LogUtils.dTag("InvitePostersDialog", "item index ${view!!.findViewById<Banner<*, *>>(R.id.banner).currentItem}")
            }
            R.id.btn_share -> {
                create(v.id)
            }
            R.id.btn_cancel -> {
                dismiss()
            }
            // Tapping the title area dismisses the dialog, just like cancel.
            R.id.title -> {
                dismiss()
            }
        }
    }

    /**
     * Fills fl_share_view before it is captured. The poster is chosen by the banner's currentItem
     * at the moment of the click.
     */
    private fun create(id: Int) {
        GlideUtils.loadImage(
            activity, view!!.findViewById<ImageView>(R.id.iv_img), posterRes[view!!.findViewById<Banner<*, *>>(R.id.banner).currentItem]
        )
        view!!.findViewById<TextView>(R.id.tv_code).text = "邀请码:  ${UserSession.getInviteCode()}"
        GlideUtils.loadRoundImageBitmap(activity, qrCodeBitmap, view!!.findViewById<ImageView>(R.id.iv_qr_code), SizeUtils.dp2px(5f))
        when (id) {
            R.id.btn_save -> {
                // The capture runs a fixed 500 ms after the image loads start, not when they
                // finish.
                view!!.findViewById<FrameLayout>(R.id.fl_share_view).postDelayed({
                    save()
                }, 500)
            }
            R.id.btn_share -> {
                view!!.findViewById<FrameLayout>(R.id.fl_share_view).postDelayed({
                    shareWechat()
                }, 500)
            }
        }
    }

    private fun save() {
        // Declared outside the try so the finally block can close the stream whatever fails.
        var fos: FileOutputStream? = null
        try {
            val bitmap = ImageUtils.view2Bitmap(view!!.findViewById<FrameLayout>(R.id.fl_share_view))
            val simpleDate = TimeUtils.date2String(TimeUtils.millis2Date(System.currentTimeMillis()))
            // The current time is part of the file name, so saves made at different formatted
            // times produce separate files.
            val file = File(FileUtils.getDir(""), "share-poster-$simpleDate.png")
            fos = FileOutputStream(file)
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            // The scan broadcast makes the saved file appear in the device's media gallery.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(File(file.path))
            intent.data = uri
            activity.sendBroadcast(intent)
            ToastUtils.showShort("保存图片成功")
        } catch (e: Exception) {
            LogUtils.dTag("InvitePostersDialog", e.message)
            ToastUtils.showShort("保存失败")
        } finally {
            try {
                // Errors from closing the stream are ignored.
                fos?.close()
            } catch (ex: Exception) {
            }
        }
    }

    private fun shareWechat() {
        try {
            // Any failure here is only logged; the user gets no toast.
            val bitmap = ImageUtils.view2Bitmap(view!!.findViewById<FrameLayout>(R.id.fl_share_view))
            val file = FileUtils.bitmap2File(bitmap)
            var image = UMImage(activity, file)
            // The file supplies the full image and the in-memory bitmap supplies the thumbnail.
            image.setThumb(UMImage(activity, bitmap))
            ShareUtils.getInstance(activity).shareImage(SHARE_MEDIA.WEIXIN, image)
        } catch (e: Exception) {
            LogUtils.dTag("InvitePostersDialog", e.message)
        }
    }

    companion object {
        /**
         * Stores the url that init() reads; an empty url makes the dialog dismiss itself.
         */
        fun newInstance(url: String): InvitePostersDialog {
            var args = Bundle()
            args.putString("url", url)
            var dialog = InvitePostersDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
