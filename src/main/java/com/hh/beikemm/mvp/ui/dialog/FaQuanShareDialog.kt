/*
 * A bottom-anchored share sheet on the dialog_share_faquan layout with five buttons. Cancel
 * dismisses the dialog. Save, btn_wechat, btn_pyq and btn_qq all pass the clicked view to one
 * OnShareListener, which must tell the actions apart by the view's id. The dialog does not close
 * itself after any of these four, and does nothing for them if no listener is set. Window
 * placement matches CommShareDialog: full width, content height, bottom gravity,
 * BottomDialog_Animation.
 */
package com.hh.beikemm.mvp.ui.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.hh.beikemm.R
import com.hh.beikemm.listener.OnShareListener
import com.hh.beikemm.utils.Utils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA

class FaQuanShareDialog : BaseDialogFragment(), View.OnClickListener {

    override fun changeSize(dialog: Dialog, window: Window) {
        super.changeSize(dialog, window)
        // Assigning lp back to window.attributes is what applies these changes over super's
        // full-screen layout.
        val lp = window.attributes
        lp.windowAnimations = R.style.BottomDialog_Animation
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_share_faquan
    }

    override fun init() {
        // view!! holds here because init() runs from onViewCreated.
        view!!.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.btn_save).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.btn_wechat).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.btn_pyq).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.btn_qq).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A click passes only when Utils.isFastClick returns true for the view's id.
        if (v == null || !Utils.isFastClick(v.id)) {
            return
        }
        when (v.id) {
            R.id.btn_cancel -> {
                dismiss()
            }
            R.id.btn_save -> {
                // The safe call makes each forwarded branch a no-op when no listener is
                // registered.
                onShareListener?.onClick(v)
            }
            R.id.btn_wechat -> {
                onShareListener?.onClick(v)
            }
            R.id.btn_pyq -> {
                onShareListener?.onClick(v)
            }
            R.id.btn_qq -> {
                onShareListener?.onClick(v)
            }
        }
    }

    private fun shareWechat() {
        ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
    }

    /**
     * Null until setOnShareListener is called; a later call replaces the earlier listener.
     */
    private var onShareListener: OnShareListener? = null

    fun setOnShareListener(onShareListener: OnShareListener) {
        this.onShareListener = onShareListener
    }
}
