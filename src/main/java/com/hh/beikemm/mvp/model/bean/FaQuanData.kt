/*
 * Holds one page of FaQuanInfo rows plus paging counters; rows may be null.
 */
package com.hh.beikemm.mvp.model.bean

data class FaQuanData (
    val total_count:Int = 0,
    val total_page:Int = 0,
    val page_size:Int = 0,
    val current_page:Int = 0,
    val rows:ArrayList<FaQuanInfo>?
)
