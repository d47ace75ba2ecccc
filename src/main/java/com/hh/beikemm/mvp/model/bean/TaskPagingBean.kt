/*
 * Wraps one page of TaskBean rows with its paging counts; every field is nullable.
 */
package com.hh.beikemm.mvp.model.bean

data class TaskPagingBean(val total_count:Int?, val current_page:Int?,
                           val page_size:Int?, val total_page:Int?,
                           val rows:ArrayList<TaskBean>?)
