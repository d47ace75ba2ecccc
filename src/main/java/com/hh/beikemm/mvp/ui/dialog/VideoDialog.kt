/*
 * Shows a tip dialog with a seconds countdown that closes it when it reaches zero. newInstance
 * puts the starting seconds in the arguments, and init reads them, draws the first value, wires
 * the OK button to dismiss and starts a CountDownTimer whose ticks redraw the digits. The timer is
 * kept in a field so that onDestroyView can cancel it.
 */
package com.hh.beikemm.mvp.ui.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.TextView
import com.hh.beikemm.R

class VideoDialog : BaseDialogFragment() {

    /**
     * Starting seconds, which init sets to 0 when the "time" argument is missing.
     */
    private var countTime = 0L
    private var timer: CountDownTimer? = null

    companion object{
        fun newInstance( countTime : Long): VideoDialog {
            val args = Bundle()
            args.putLong("time",countTime)
            val fragment = VideoDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_video_tip
    }

    override fun init() {
        countTime = requireArguments().getLong("time",0)
        showCountView(countTime)
        requireView().findViewById<TextView>(R.id.btnOk).setOnClickListener {
            dismiss()
        }
        countDown(countTime)
    }


    /**
     * Splits the seconds across two digit views: 25 gives left "2" and right "5", 7 hides the left
     * and shows "7", and 0 or below hides both. At 100 or more the left view holds several digits,
     * e.g. 123 gives "12" and "3".
     */
    fun showCountView(countTime: Long) {
        if (countTime <= 0) {
            requireView().findViewById<TextView>(R.id.tvCountLeft).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCountRight).visibility = View.GONE
        } else if (countTime > 9) {
            requireView().findViewById<TextView>(R.id.tvCountLeft).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCountRight).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCountLeft).text = (countTime / 10).toString()
            requireView().findViewById<TextView>(R.id.tvCountRight).text = (countTime % 10).toString()
        } else {
            requireView().findViewById<TextView>(R.id.tvCountLeft).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCountRight).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCountRight).text = countTime.toString()
        }
    }


    private fun countDown(countTime: Long){
        Log.i("countTime","countDown: $countTime" )
        // Seconds become milliseconds with a one-second tick. With 0 seconds, start() calls
        // onFinish right away, so the dialog dismisses as soon as it opens.
        timer = object : CountDownTimer(countTime *1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                // Integer division truncates, so 4999 ms left shows as 4.
                val secondsUntilFinished = millisUntilFinished/ 1000

                // The timer is cancelled when the view goes; without a view there is nothing to show.
                if (view != null) showCountView(secondsUntilFinished)
                Log.i("countTime", "onTick: $secondsUntilFinished" )
            }

            override fun onFinish() {
                dismiss()
            }
        }.start()
    }

    /**
     * A dialog closed early with its button, or left with its screen, stops its countdown here,
     * so neither a tick nor a second dismiss reaches a removed fragment.
     */
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }
}
