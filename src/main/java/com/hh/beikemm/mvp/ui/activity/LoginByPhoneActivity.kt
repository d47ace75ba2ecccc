/*
 * Screen for logging in with a phone number and a one-time code. Text watchers on both fields turn
 * the get-code and login buttons on only when the phone passes RegexUtils.isMobileSimple and the
 * code is longer than five characters. Taps pass a fast-click check and then go to the presenter.
 * The presenter answers through sendCodeResult, which starts a 60-second countdown on the get-code
 * label, or through loginResult, which stores the session and opens MainActivity. Touching outside
 * the focused EditText hides the soft keyboard.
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
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.hazz.baselibs.app.AppManager
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.contract.LoginByPhoneContract
import com.hh.beikemm.mvp.model.bean.PhoneLoginBean
import com.hh.beikemm.mvp.presenter.LoginByPhonePresenter
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.kongzue.dialog.v3.WaitDialog
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 验证码登录
 */
class LoginByPhoneActivity : BaseMvpActivity<LoginByPhonePresenter>(), LoginByPhoneContract.View , View.OnClickListener {

    /**
     * Subscription of the running resend countdown. It is lateinit, so doCountDownTimer checks
     * isInitialized before disposing an earlier one.
     */
    private lateinit var timerDisposable: Disposable

    override fun getIntent(intent: Intent?) {

    }

    override fun getLayoutId(): Int {
        return       R.layout.activity_login_phone
    }

    override fun init() {
        initListener()
    }
    private fun initListener(){

        findViewById<TextView>(R.id.btn_login).setOnClickListener(this)
        // This must come after setOnClickListener, which makes a view clickable again. Login stays
        // off until setLoginClickable(true).
        findViewById<TextView>(R.id.btn_login).isClickable = false

        findViewById<TextView>(R.id.tv_get_code).setOnClickListener(this)

        findViewById<TextView>(R.id.user_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.privacy).setOnClickListener(this)
        // The get-code button starts off and gray. The phone watcher turns it on once the number
        // is valid.
        findViewById<TextView>(R.id.tv_get_code).isClickable = false
        findViewById<TextView>(R.id.tv_get_code).setTextColor(ColorUtils.getColor(R.color.gray_ccc))

        // Each watcher holds the field it watches, so onTextChanged can pick that field's rule by
        // view id.
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(MyTextWatcher(findViewById<EditText>(R.id.et_phone)))
        findViewById<EditText>(R.id.et_code).addTextChangedListener(MyTextWatcher(findViewById<EditText>(R.id.et_code)))
    }

    override fun createPresenter(): LoginByPhonePresenter {
        return LoginByPhonePresenter()
    }

    /**
     * A null result only closes the wait dialog and leaves the screen open. Otherwise the session
     * is stored, and LoginActivity is finished along with this screen.
     */
    override fun loginResult(info: PhoneLoginBean?) {
        WaitDialog.dismiss()
        if (info != null) {
            UserSession.setUserId(info.union_id)
            UserSession.setToken(info.access_token)
            startActivity(MainActivity::class.java)
            AppManager.getInstance().finishActivity(LoginActivity::class.java)
            finish()
        }
    }

    /**
     * Any successful send restarts the countdown, and the payload is ignored.
     */
    override fun sendCodeResult(any: Any?) {
        doCountDownTimer()
    }

    /**
     * A null or empty message closes the dialog without showing a toast.
     */
    override fun showError(msg: String?, isNetError: Boolean) {
        WaitDialog.dismiss()
        if(!msg.isNullOrEmpty())
            ToastUtils.showShort(msg)
    }

    override fun onClick(v: View?) {
        if(v!=null){
            // Only taps for which Utils.isFastClick(v.id) returns true go on. All others are
            // dropped.
            if (!Utils.isFastClick(v.id)) {
                return
            }
            when (v.id){
                R.id.btn_login -> {
                    // The dialog is closed again in loginResult or showError.
                    WaitDialog.show(this, "登录中...")
                    mPresenter.loginByPhone(findViewById<EditText>(R.id.et_phone).text.toString().trim(),
                            findViewById<EditText>(R.id.et_code).text.toString().trim())

                }
                R.id.user_agreement -> {
                    Skip.goWebUserAgreement(this)
                }
                R.id.privacy -> {
                    Skip.goWebPrivacy(this)
                }
                R.id.tv_get_code -> {
                    // There is no validation here, because the button is clickable only while the
                    // phone matches isMobileSimple.
                    mPresenter.sendCode(findViewById<EditText>(R.id.et_phone).text.toString().trim())
                }
            }
        }
    }

    override fun requestData() {

    }


    /**
     * Recomputes button states on every edit of either field. Only onTextChanged does work.
     */
    private inner class MyTextWatcher constructor(private val view: EditText) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            when (view.id) {

                R.id.et_code -> {
                    // The code needs six or more trimmed characters plus a valid phone. For
                    // example, "12345" keeps login off, while "123456" turns it on if the phone
                    // passes.
                    if(s.toString().trim().length>5){
                        if (RegexUtils.isMobileSimple(findViewById<EditText>(R.id.et_phone).text.toString().trim())){
                            setLoginClickable(true)
                            return
                        }
                    }
                    setLoginClickable(false)
                }
                R.id.et_phone -> {
                    val phone = s.toString().trim()
                    ////60s后显示重新发送
                    if(!(findViewById<TextView>(R.id.tv_get_code).text.contains("s"))){
                        findViewById<TextView>(R.id.tv_get_code).setTextColor(ColorUtils.getColor(if (RegexUtils.isMobileSimple(phone)) R.color.red else R.color.gray_ccc))
                        findViewById<TextView>(R.id.tv_get_code).isClickable = RegexUtils.isMobileSimple(phone)
                    }

                    // This is the same rule as for the code field, checked from the phone side, so
                    // the order of typing doesn't matter.
                    if (RegexUtils.isMobileSimple(phone)){
                       if (findViewById<EditText>(R.id.et_code).text.toString().trim().length>5){
                           setLoginClickable(true)
                           return
                       }
                    }
                    setLoginClickable(false)
                }
            }

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }


    /**
     * Emits 0 through 60, one value per second and starting at once, so the label runs from "60s"
     * down to "0s" over 61 ticks. Then doOnComplete restores it. The chain is bound to DESTROY, so
     * the timer ends with the activity.
     */
    private fun doCountDownTimer() {
        // Disposes an earlier countdown, so two timers never write the label at the same time.
        if (this::timerDisposable.isInitialized) {
            timerDisposable.dispose()
        }
        timerDisposable = Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Skips the tick if the label view can no longer be found.
                    if (findViewById<TextView>(R.id.tv_get_code) == null) {
                        return@doOnNext
                    }
                    // it is the tick index, so tick 15 shows "45s".
                    findViewById<TextView>(R.id.tv_get_code).text = "${60 - it}s"
                    findViewById<TextView>(R.id.tv_get_code).isClickable = false
                    findViewById<TextView>(R.id.tv_get_code).setTextColor(ColorUtils.getColor(R.color.gray_ccc))
                    LogUtils.dTag("downTimer", "doOnNext " + (60 - it))
                }
                .doOnComplete {
                    if (findViewById<TextView>(R.id.tv_get_code) == null) {
                        return@doOnComplete
                    }
                    // Re-enables the button in red even if the phone field has since become
                    // invalid.
                    findViewById<TextView>(R.id.tv_get_code).text = "重新获取"
                    findViewById<TextView>(R.id.tv_get_code).isClickable = true
                    findViewById<TextView>(R.id.tv_get_code).setTextColor(ColorUtils.getColor(R.color.red))
                    LogUtils.dTag("downTimer", "doOnComplete")

                }
                .subscribe()

    }

    /**
     * Switches the clickable flag together with the red or gray look, so the look always matches
     * whether taps work.
     */
    private fun setLoginClickable(isClickable: Boolean) {
        if (isClickable) {
            findViewById<TextView>(R.id.btn_login).isClickable = true
            findViewById<TextView>(R.id.btn_login).setBackgroundResource(R.drawable.btn_red_520_round_5)
            findViewById<TextView>(R.id.btn_login).setTextColor(ColorUtils.getColor(R.color.white))
        } else {
            findViewById<TextView>(R.id.btn_login).isClickable = false
            findViewById<TextView>(R.id.btn_login).setBackgroundResource(R.drawable.btn_gray_eee_round_5)
            findViewById<TextView>(R.id.btn_login).setTextColor(ColorUtils.getColor(R.color.gray_333))
        }
    }

    /**
     * Checks only on ACTION_DOWN. The event is always passed to super, so the touch is still
     * delivered normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 判定是否需要隐藏
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Builds the EditText's rectangle from its location in the window and its size. The edges
        // are exclusive. For example, with left 100 and width 200, x=150 keeps the keyboard open,
        // while x=300 hides it.
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // 点击EditText的事件，忽略它。
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false
    }

}
