/*
 * Holds a phone login result; union_id defaults to 0 when no value is passed.
 */
package com.hh.beikemm.mvp.model.bean

data class PhoneLoginBean(var union_id:Long=0,var nick_name:String,var access_token:String)
