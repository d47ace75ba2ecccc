/*
 * Holds one page of income records with its paging counters, which default to zero.
 */
package com.hh.beikemm.mvp.model.bean

import java.util.ArrayList

data class EIncomeData (
        val total_count:Int = 0,
        val total_page:Int = 0,
        val page_size:Int = 0,
        val current_page:Int = 0,
        val rows:ArrayList<EMoney>?
)
