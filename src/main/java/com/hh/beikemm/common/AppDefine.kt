package com.hh.beikemm.common

/**
 * App-wide values set at run time. Java reads them through the companions' functions, Kotlin
 * through the fields or the same functions.
 */
class AppDefine {

    /**
     * 审核期: true only when the audit check answers audit_flag 0.
     */
    class VERSION_REVIEW {
        companion object {
            @JvmField
            var RESULT: Boolean = false

            fun getRESULT(): Boolean = RESULT
        }
    }

    class OTHER {
        companion object {
            @JvmField
            var OAID: String = ""

            @JvmField
            var IP: String = ""

            fun getOAID(): String = OAID
            fun getIP(): String = IP
            fun setIP(ip: String) {
                IP = ip
            }
        }
    }
}
