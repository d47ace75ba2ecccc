package com.hh.beikemm.app

import com.blankj.utilcode.util.SPUtils

/**
 * The logged-in user's session, kept in SharedPreferences. Kotlin callers use both the property
 * and the getX/setX style, so each value has a property with renamed accessors and explicit
 * functions; an empty token means logged out.
 */
object UserSession {

    private val sp: SPUtils
        get() = SPUtils.getInstance("user_session")

    var token: String
        @JvmName("tokenValue") get() = sp.getString("token", "")
        @JvmName("tokenUpdate") set(value) = sp.put("token", value)

    var userId: Long
        @JvmName("userIdValue") get() = sp.getLong("user_id", 0L)
        @JvmName("userIdUpdate") set(value) = sp.put("user_id", value)

    var vip: Int
        @JvmName("vipValue") get() = sp.getInt("vip", 0)
        @JvmName("vipUpdate") set(value) = sp.put("vip", value)

    var ratio: String
        @JvmName("ratioValue") get() = sp.getString("ratio", "")
        @JvmName("ratioUpdate") set(value) = sp.put("ratio", value)

    var inviteCode: String
        @JvmName("inviteCodeValue") get() = sp.getString("invite_code", "")
        @JvmName("inviteCodeUpdate") set(value) = sp.put("invite_code", value)

    fun getToken(): String = token
    fun setToken(value: String) { token = value }
    fun getUserId(): Long = userId
    fun setUserId(value: Long) { userId = value }
    fun getVip(): Int = vip
    fun setVip(value: Int) { vip = value }
    fun getRatio(): String = ratio
    fun setRatio(value: String) { ratio = value }
    fun getInviteCode(): String = inviteCode
    fun setInviteCode(value: String) { inviteCode = value }

    fun isLogin(): Boolean = token.isNotEmpty()

    fun loginOut() {
        sp.clear()
    }
}
