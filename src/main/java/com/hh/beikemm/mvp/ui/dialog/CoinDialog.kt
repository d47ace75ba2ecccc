/*
 * Shows a reward amount, passed through getInstance, as "+amount" in a centred, full-width,
 * wrap-content dialog. The dialog closes itself after 3 seconds via an Rx timer registered with
 * addDispose, so the timer is cancelled if the fragment is destroyed first.
 */
package com.hh.beikemm.mvp.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.hh.beikemm.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CoinDialog : BaseDialogFragment() {

    override fun changeSize(dialog: Dialog, window: Window) {
        // super sets full-screen size; the height is then replaced with WRAP_CONTENT.
        super.changeSize(dialog, window)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_coin_reward_video
    }

    override fun init() {
        isCancelable = false
        val coin = arguments.getString("coin")
        // For example, a coin value of "50" shows "+50". If the "coin" key is absent, getString
        // gives null and the template renders "+null".
        view!!.findViewById<TextView>(R.id.tv_coin).text = "+$coin"
        addDispose(Observable.timer(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe ({
            dismiss()
        }))
    }

    companion object {
        /**
         * This is the only place the "coin" argument is stored; init() reads it back.
         */
        fun getInstance(coin: String): CoinDialog {
            val bundle = Bundle()
            bundle.putString("coin", coin)
            val coinDialog = CoinDialog()
            coinDialog.arguments = bundle
            return coinDialog
        }
    }

}
