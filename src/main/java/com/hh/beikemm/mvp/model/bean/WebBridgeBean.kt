/*
 * Holds three read-only nullable strings: methods, params and callback.
 */
package com.hh.beikemm.mvp.model.bean

data class WebBridgeBean(
    val methods: String?,
    val params: String?,
    val callback: String?
)
