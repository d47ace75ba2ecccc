/*
 * One page of Income records with paging counters; rows may be null, and no field has a default.
 */
package com.hh.beikemm.mvp.model.bean

data class IncomeData(
    val total_count:Int,
    val total_page:Int,
    val page_size:Int,
    val current_page:Int,
    val rows:ArrayList<Income>?
)
