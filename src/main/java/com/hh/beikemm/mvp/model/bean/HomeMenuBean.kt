/*
 * Groups three required strings: an icon, a title and a subtitle.
 */
package com.hh.beikemm.mvp.model.bean

data class HomeMenuBean(
    val icon: String,
    val title: String,
    val subTitle: String
)
