/*
 * One income record: account id, order name, creation time and two integer amounts.
 */
package com.hh.beikemm.mvp.model.bean

data class Income(
    val account_id:Long,
    val order_name:String,
    val create_time:Long,
    val amount:Int,
    val virtualAmount:Int )
