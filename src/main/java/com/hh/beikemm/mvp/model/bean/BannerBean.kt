/*
 * Holds one banner entry. Every field is nullable and mutable, so readers must handle missing
 * values.
 */
package com.hh.beikemm.mvp.model.bean

data class BannerBean(
        var name: String?,
        var image_url: String?,
        var start_time: Long?,
        var end_time: Long?,
        var dispatch_type: String?,
        var h5_url: String?,
        var theme_navigation_tab_id: String?,
        var theme_navigation_sub_tab_id: String?,
        var theme_task_detail_id: String?,
        var theme_task_detail_type: Int?,
        var detail_id: Long?
)
