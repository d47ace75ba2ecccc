/*
 * Wraps a nullable ArrayList of YuWanItemBean entries in the property data.
 */
package com.hh.beikemm.mvp.model.bean

data class YuWanBean(
    val data: java.util.ArrayList<YuWanItemBean>?
)
