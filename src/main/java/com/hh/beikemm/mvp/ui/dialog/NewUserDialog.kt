/*
 * Shows a centered, cancelable popup built from a NewUserPopInfo passed in the fragment arguments,
 * whose flags pick the greeting text and button label, and whose button opens the new-task list.
 * newInstance stores the info under the "info" key, and init reads it back once the view exists,
 * closing the dialog at once if it is absent.
 */
package com.hh.beikemm.mvp.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.NewUserPopInfo
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils

class NewUserDialog : BaseDialogFragment() {


    companion object {
        fun newInstance(info: NewUserPopInfo): NewUserDialog {
            val newFrag = NewUserDialog()
            val args = Bundle()
            args.putSerializable("info",info)
            newFrag.arguments = args
            return newFrag
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_new_user
    }

    override fun changeSize(dialog: Dialog, window: Window) {
        super.changeSize(dialog, window)
        // Runs after the base sizing, so full width and content height replace whatever the base
        // class set.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    override fun init() {

        setCancelable(true)

        // The safe cast turns a missing or differently typed argument into null instead of
        // throwing.
        val info = requireArguments().getSerializable("info") as? NewUserPopInfo
        if (info  == null){
            this.dismiss()
            return
        }
        if (StringUtils.equals("1", info.register_user_flag)) {
            requireView().findViewById<TextView>(R.id.tv_content).text = String.format("亲爱的%s，快去完成一个新人任务成为超级会员吧！", info.nick_name)
            requireView().findViewById<TextView>(R.id.btn_cancel).text = "好的"
        }
        // Both checks run in order, so when register_user_flag is "1" and new_user_flag is "0"
        // this text and label replace the first ones; if neither matches, the layout's own text
        // stays.
        if (StringUtils.equals("0", info.new_user_flag)) {
            requireView().findViewById<TextView>(R.id.tv_content).text = String.format("亲爱的%s，还有新人任务在等你完成！", info.nick_name)
            requireView().findViewById<TextView>(R.id.btn_cancel).text = "这就去"
        }
        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            // Navigation and dismissal happen only when Utils.isFastClick returns true for this
            // button's id.
            if (Utils.isFastClick(it.id)) {
                Skip.goNewTaskList(this.activity)
                dismiss()
            }
        }
    }

}
