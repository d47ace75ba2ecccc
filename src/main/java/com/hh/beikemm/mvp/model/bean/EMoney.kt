/*
 * One income record; missing fields default to zero or an empty string.
 */
package com.hh.beikemm.mvp.model.bean

data class EMoney (
        val account_id:Long = 0,
        val order_name:String = "",
        val create_time:Long = 0,
        val virtual_amount:Int = 0
)
