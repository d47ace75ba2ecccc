/*
 * Builds a request signature by joining session, device and network values with a fixed key in a
 * set order and hashing the result with MD5.
 */
package com.hh.beikemm.utils

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.PhoneUtils
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.common.AppDefine
import java.net.URLEncoder

object SignUtils {
    const val SIGN_KEY =
        "YOUR_SIGN_KEY"

    fun getSign(millis: Long): String {
        // The order is fixed and every field counts, so a changed token, IP, OAID or network type
        // changes the signature, as does each new millis value.
        val content =
            UserSession.getUserId().toString() + UserSession.getToken() +
                    "1.0.8android" + URLEncoder.encode(DeviceUtils.getModel()) +
                    Utils.getIMEI() + Build.VERSION.SDK_INT + Utils.getNetworkType() +
                    URLEncoder.encode(PhoneUtils.getSimOperatorByMnc()) + AppDefine.OTHER.IP +
                    PackageUtils.getChannel() + AppDefine.OTHER.OAID + millis +
                    SIGN_KEY
        // The hex digest is lower-cased before it is returned.
        return EncryptUtils.encryptMD5ToString(content).toLowerCase()
    }

}
