/*
 * Application entry point: keeps itself as a static Context reachable through getContext,
 * initialises the utility library and starts fetching the OAID and the public IP.
 */
package com.hh.beikemm.app

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.hh.beikemm.common.AppDefine
import com.hh.beikemm.utils.IpHelper
import com.hh.beikemm.utils.MiitHelper

class BKApplication : Application() {

    companion object {
        /**
         * getContext throws UninitializedPropertyAccessException if it is called before onCreate
         * assigns this.
         */
        private lateinit var sContext: Context

        @JvmStatic
        fun getContext(): Context = sContext
    }

    override fun onCreate() {
        super.onCreate()
        sContext = this
        Utils.init(this)
        // The OAID and the public IP go into every request's headers.
        MiitHelper { oaid -> AppDefine.OTHER.OAID = oaid }.getDeviceIds(this)
        IpHelper.getIp()
    }
}
