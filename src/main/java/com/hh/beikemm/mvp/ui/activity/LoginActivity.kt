/*
 * Login screen offering WeChat or phone login, plus links to the user agreement and privacy pages.
 * The WeChat button sends a SendAuth request through the IWXAPI. The resulting auth code comes
 * back as an EventBus MessageEvent with code 1 and is passed to LoginPresenter.login, which
 * replies through loginResult or showError. WECHAT_LOGIN_FLAG links these steps so that each
 * button press submits at most one code.
 */
package com.hh.beikemm.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.event.MessageEvent
import com.hh.beikemm.mvp.contract.LoginContract
import com.hh.beikemm.mvp.model.bean.WechatLoginBean
import com.hh.beikemm.mvp.presenter.LoginPresenter
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.kongzue.dialog.v3.WaitDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginContract.View, View.OnClickListener {

    companion object {
        private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    }

    /**
     * Created and registered in init(); login() uses it, so init must run before any click is
     * handled.
     */
    private lateinit var api: IWXAPI
    /**
     * login() sets this to true, and it is cleared once an auth event has been forwarded. Events
     * that arrive while it is false are ignored, so a repeated event cannot start a second login
     * request.
     */
    private var WECHAT_LOGIN_FLAG: Boolean = true;
    /**
     * Stores the last auth code taken from onWechatLoginEvent.
     */
    private var wechat_code: String = "";

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun getIntent(intent: Intent?) {

    }

    override fun init() {
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, false)
        api.registerApp(WECHAT_APP_ID)
        findViewById<TextView>(R.id.btn_login_wechat).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_login_phone).setOnClickListener(this)
        findViewById<TextView>(R.id.user_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.privacy).setOnClickListener(this)
    }

    override fun requestData() {

    }


    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    /**
     * Every result first hides the wait dialog shown in onWechatLoginEvent. A register_flag of "1"
     * needs a non-empty access_token and a union_id; with both, the session is stored and
     * MainActivity replaces this screen, otherwise an error toast appears. "0" opens the
     * phone-binding screen, and any other value does nothing more.
     */
    override fun loginResult(info: WechatLoginBean?) {
        WaitDialog.dismiss()
        if (info == null) {
            ToastUtils.showShort("登录失败")
            return
        }
        when (info.register_flag) {
            "1" -> {
                if (!info.access_token.isNullOrEmpty() && info.union_id != null) {
                    UserSession.token = info.access_token
                    UserSession.userId = info.union_id
                    startActivity(MainActivity::class.java)
                    finish()
                } else {
                    ToastUtils.showShort("登录失败")
                }
            }
            "0" -> {
                val bundle = Bundle()
                // Missing WeChat profile fields become empty strings, so the JSON always carries
                // all seven keys. This screen stays open underneath the binding screen.
                val map = mapOf(
                    "wechat_union_id" to (info.wechat_union_id ?: ""),
                    "wechat_open_id" to (info.wechat_open_id ?: ""),
                    "wechat_nick_name" to (info.wechat_nick_name ?: ""),
                    "wechat_head_image_url" to (info.wechat_head_image_url ?: ""),
                    "wechat_sex" to (info.wechat_sex ?: ""),
                    "wechat_city" to (info.wechat_city ?: ""),
                    "wechat_area" to (info.wechat_area ?: "")
                )
                bundle.putString("json", Gson().toJson(map))
                startActivity(BindPhoneByWechatActivity::class.java, bundle)
            }
        }

    }

    /**
     * Hides the wait dialog and shows a toast only when a non-empty message was supplied.
     */
    override fun showError(msg: String?, isNetError: Boolean) {
        WaitDialog.dismiss()
        if (!msg.isNullOrEmpty()) {
            ToastUtils.showShort(msg)
        }
    }

    override fun onClick(v: View?) {
        // A click goes on only when Utils.isFastClick(v.id) returns true.
        if (v == null || !Utils.isFastClick(v.id)) return
        when (v.id) {
            R.id.btn_login_wechat -> login()
            R.id.btn_login_phone -> {
                startActivity(LoginByPhoneActivity::class.java)
            }
            R.id.user_agreement -> {
                Skip.goWebUserAgreement(this)
            }
            R.id.privacy -> {
                Skip.goWebPrivacy(this)
            }
        }


    }


    /**
     * Re-arms the event gate before each attempt. If the WeChat client is not installed, no
     * request is sent.
     */
    private fun login() {
        WECHAT_LOGIN_FLAG = true
        LogUtils.dTag("LoginActivity", "login()")

        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("您还未安装微信客户端！")
            return
        }

        // scope asks for user-info access, and state is sent along with the auth request.
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "wechat_sdk_beikemm_login"
        }
        api.sendReq(req)
    }


    /**
     * The back key is routed to onBackPressed and always reported as handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Registering with EventBus is what lets onWechatLoginEvent receive posted MessageEvents.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread because it shows a dialog. Only code 1 is handled, and event.msg is
     * passed on as the auth code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatLoginEvent(event: MessageEvent) {
        if (event.code == 1) {
            LogUtils.dTag("LoginActivity", "onWechatLoginEvent $WECHAT_LOGIN_FLAG");
            if (WECHAT_LOGIN_FLAG) {
                WaitDialog.show(this, "登录中...")
                wechat_code = event.msg
                mPresenter.login(event.msg)
                WECHAT_LOGIN_FLAG = false
            }
        }
    }

}
