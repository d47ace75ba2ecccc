/*
 * Carries an integer event code, optionally with message text. The code is compared against the
 * companion constants.
 */
package com.hh.beikemm.event

class MessageEvent {
    var code: Int = 0
    var msg: String = ""

    /**
     * Leaves msg as the empty string default.
     */
    constructor(code: Int) {
        this.code = code
    }

    constructor(code: Int, msg: String) {
        this.code = code
        this.msg = msg
    }

    companion object {
        //微信登录
        const val WECHAT_LOGIN = 1

        //登录成功
        const val LOGIN_SUCCESS = 2

        //切换赚钱首页tab
        const val MONEY_TAB = 3

        //刷新首页tab
        const val REFRESH_HOME_TAB = 4

    }
}
