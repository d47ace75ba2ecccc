/*
 * A bottom-anchored share sheet using the dialog_share_faquan layout, with only the cancel and
 * save buttons wired. Cancel dismisses the dialog. Save forwards the clicked view to the listener
 * set through setOnFaQuanShareSavePicListener, and the dialog stays open. The window is full
 * width, wraps its content height, and uses the BottomDialog_Animation window animation.
 */
package com.hh.beikemm.mvp.ui.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.hh.beikemm.R
import com.hh.beikemm.listener.OnFaQuanShareSavePicListener
import com.hh.beikemm.utils.Utils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA

class CommShareDialog : BaseDialogFragment(), View.OnClickListener {

    override fun changeSize(dialog: Dialog, window: Window) {
        super.changeSize(dialog, window)
        // These edits override what super set. Assigning lp back to window.attributes is what
        // applies them.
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
        view!!.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.btn_save).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A click proceeds only when Utils.isFastClick returns true for the view's id; null views
        // are ignored.
        if (v == null || !Utils.isFastClick(v.id)) {
            return
        }
        when (v.id) {
            R.id.btn_save -> {
                // With no listener set, save does nothing.
                if (onListener != null) {
                    if (onListener != null) {
                        onListener!!.onClick(v)
                    }
                }
            }
            R.id.btn_cancel -> {
                dismiss()
            }
        }
    }

    private fun shareText(platform: SHARE_MEDIA, text: String) {
        ShareAction(activity).setPlatform(platform).withText(text).share()
    }

    /**
     * Null until setOnFaQuanShareSavePicListener is called; a later call replaces the earlier
     * listener.
     */
    private var onListener: OnFaQuanShareSavePicListener? = null

    fun setOnFaQuanShareSavePicListener(onListener: OnFaQuanShareSavePicListener) {
        this.onListener = onListener
    }
}
