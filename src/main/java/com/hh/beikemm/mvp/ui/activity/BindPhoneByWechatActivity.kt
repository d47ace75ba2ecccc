/*
 * Lets a user bind a phone number by requesting an SMS code and then submitting phone, code,
 * invite code and a JSON string from the launching intent to the presenter for registration. Text
 * watchers keep the get-code and login buttons disabled until the phone passes a simple mobile
 * check and the code is longer than five characters. Presenter callbacks drive the rest: a code
 * result starts a 60-second resend countdown, a register result carrying a token and union id
 * saves the session and opens the main screen, and errors close the wait dialog and show a toast.
 * Tapping outside the focused field hides the keyboard.
 */
package com.hh.beikemm.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.hazz.baselibs.app.AppManager
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.contract.RegistBindPhoneContract
import com.hh.beikemm.mvp.model.bean.WechatLoginBean
import com.hh.beikemm.mvp.presenter.RegistBindPhonePresenter
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.kongzue.dialog.v3.WaitDialog
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_regist_bind_phone.*

class BindPhoneByWechatActivity : BaseMvpActivity<RegistBindPhonePresenter>(), RegistBindPhoneContract.View, View.OnClickListener {

    // Holds the running countdown so a new code request can dispose it before starting another.
    var timerDisposable: Disposable? = null
    // Filled from the "json" intent extra and passed unchanged to register; stays empty if
    // getIntent receives no intent.
    private var json: String = ""

    override fun init() {
        initListener()
    }

    private fun initListener() {
        btn_login.setOnClickListener(this)
        // Both actions start disabled; only the text watchers and the countdown enable them.
        btn_login.isClickable = false

        tv_get_code.setOnClickListener(this)
        user_agreement.setOnClickListener(this)
        privacy.setOnClickListener(this)
        tv_get_code.isClickable = false
        tv_get_code.setTextColor(ColorUtils.getColor(R.color.gray_ccc))

        et_phone.addTextChangedListener(MyTextWatcher(et_phone))
        et_code.addTextChangedListener(MyTextWatcher(et_code))
        et_invite_code.addTextChangedListener(MyTextWatcher(et_invite_code))
    }

    override fun onClick(v: View?) {
        // A click proceeds only when Utils.isFastClick returns true for the view id.
        if (v == null || !Utils.isFastClick(v.id)) {
            return
        }
        when (v.id) {
            R.id.btn_login -> {
                // Dismissed again in registerResult or showError.
                WaitDialog.show(this, "登录中...")
                val phone = et_phone.text.toString().trim()
                val code = et_code.text.toString().trim()
                val inviteCode = et_invite_code.text.toString().trim()
                //注册
                mPresenter.register(phone, code, inviteCode, json)
            }
            R.id.tv_get_code -> {
                val phone = et_phone.text
                mPresenter.getPhoneCode(phone.toString().trim())
            }
            R.id.user_agreement -> {
                Skip.goWebUserAgreement(this)   //用户协议
            }
            R.id.privacy -> {
                Skip.goWebPrivacy(this) //隐私政策
            }

            else -> {
            }
        }
    }


    private fun doCountDownTimer() {
        timerDisposable?.dispose()
        // intervalRange(0, 61, 0, 1 s) emits 0 through 60, the first at once and then one per
        // second, so the label runs from "60s" to "0s" before completion; the DESTROY binding ends
        // it with the activity.
        timerDisposable = Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { l ->
                    if (tv_get_code == null)
                        return@doOnNext
                    // For example l = 15 shows "45s"; the trailing "s" is what the phone watcher
                    // checks to detect a running countdown.
                    tv_get_code.text = "${60 - l}s"
                    tv_get_code.isClickable = false
                    tv_get_code.setTextColor(ColorUtils.getColor(R.color.gray_ccc))
                }
                .doOnComplete {
                    if (tv_get_code == null)
                        return@doOnComplete
                    // This label has no "s", so after completion the phone watcher controls the
                    // button again.
                    tv_get_code.text = "重新获取"
                    tv_get_code.isClickable = true
                    tv_get_code.setTextColor(ColorUtils.getColor(R.color.red))
                    LogUtils.dTag("downTimer", "doOnComplete")
                }
                .subscribe()
    }


    override fun createPresenter(): RegistBindPhonePresenter {
        return RegistBindPhonePresenter()
    }

    override fun getIntent(intent: Intent?) {
        intent?.let {
            json = it.getStringExtra("json")
        }
    }


    private fun setLoginClickable(clickable: Boolean) {
        if (clickable) {
            btn_login.isClickable = true
            btn_login.setBackgroundResource(R.drawable.btn_red_520_round_5)
            btn_login.setTextColor(ColorUtils.getColor(R.color.white))
        } else {
            btn_login.isClickable = false
            btn_login.setBackgroundResource(R.drawable.btn_gray_eee_round_5)
            btn_login.setTextColor(ColorUtils.getColor(R.color.gray_333))
        }
    }

    override fun requestData() {

    }


    // The payload is ignored; the countdown starts only once the presenter reports a code result.
    override fun showPhoneCodeResult(str: Any?) {
        doCountDownTimer()
    }

    override fun registerResult(info: WechatLoginBean?) {
        WaitDialog.dismiss()
        info?.let {
            // Both a non-empty token and a union id are required; otherwise the dialog closes and
            // the user stays here with no message.
            if (!it.access_token.isNullOrEmpty() && it.union_id != null) {
                UserSession.token = it.access_token
                UserSession.userId = it.union_id
                startActivity(MainActivity::class.java)
                AppManager.getInstance().finishActivity(LoginActivity::class.java)
                finish()
            }
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {
        WaitDialog.dismiss()
        if (!msg.isNullOrEmpty()) {
            ToastUtils.showShort(msg)
        }
    }

    private inner class MyTextWatcher(val view: EditText) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Only the code and phone fields change state; the invite-code watcher matches neither
            // branch, so the invite code never gates login.
            when (view.id) {
                R.id.et_code -> {
                    val code = s.toString().trim()
                    // More than five characters means at least six: "12345" keeps login off, while
                    // "123456" with a valid phone turns it on.
                    if (code.length > 5 && RegexUtils.isMobileSimple(et_phone.text.toString().trim())) {
                        setLoginClickable(true)
                    } else {
                        setLoginClickable(false)
                    }
                }
                R.id.et_phone -> {
                    val phone = s.toString().trim()
                    val text = tv_get_code.text
                    // While a label such as "42s" is showing, the timer owns the get-code button
                    // and the phone field leaves it alone.
                    if (!text.contains("s")) {
                        tv_get_code.setTextColor(ColorUtils.getColor(if (RegexUtils.isMobileSimple(phone)) R.color.red else R.color.gray_ccc))
                        tv_get_code.isClickable = RegexUtils.isMobileSimple(phone)
                    }
                    // Both fields are checked again because either watcher may be the one that
                    // fires.
                    if (RegexUtils.isMobileSimple(phone) && et_code.text.trim().length > 5) {
                        setLoginClickable(true)
                    } else {
                        setLoginClickable(false)
                    }
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_regist_bind_phone
    }

    // Only ACTION_DOWN is checked, and super still runs, so the touch reaches its target view as
    // usual.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                im.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // Compares the touch against the field's window position; the comparisons are strict,
            // so a field at left 40 and width 200 treats x = 40 or x = 240 as outside.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // When nothing is focused, or the focused view is not an EditText, the keyboard is left as
        // it is.
        return false
    }
}
