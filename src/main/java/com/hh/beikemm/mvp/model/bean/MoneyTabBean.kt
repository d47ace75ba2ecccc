/*
 * Describes a tab whose list holds nested MoneyTabBean tabs; select defaults to false, and only h5
 * may be null.
 */
package com.hh.beikemm.mvp.model.bean

import java.io.Serializable

data class MoneyTabBean(val category_name:String="", val category_code:String="", val page_type:String="", val h5:String?, val list:ArrayList<MoneyTabBean>, var select:Boolean =false):Serializable
