/*
 * Starts the Taobao login flow through AlibcLogin, but only after confirming that the Taobao app
 * package is installed; if it is not, a short toast asks the user to install it. The login outcome
 * is only logged. Success prints the result, open id, nick and session nick, and failure prints
 * the code and message. Nothing is returned to the caller.
 */
package com.hh.beikemm.utils

import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

class AliUtils {
    /**
     * 登录
     */
    fun loginTaoBao() {
        LogUtils.dTag("AliUtils","loginTaoBao")
        if (!isInstallTb()) return
        LogUtils.dTag("AliUtils","showLogin")
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback { // 将授权情况带回
            override fun onSuccess(result: Int, openId: String?, userNick: String?) {
                LogUtils.dTag("AliUtils"," result:$result  openid:$openId  userNick:$userNick")
                LogUtils.dTag("AliUtils","session nick ${AlibcLogin.getInstance().session.nick}")
            }

            override fun onFailure(code: Int, msg: String?) {
                LogUtils.dTag("AliUtils"," code:$code  msg:$msg ")
            }
        })

    }

    private fun isInstallTb(): Boolean {
        // Checks the package name; a false result shows the toast here, so callers need not show
        // one themselves.
        if (!AppUtils.isAppInstalled("com.taobao.taobao")) {
            ToastUtils.showShort("请先安装淘宝")
            return false
        }
        return true
    }
}
