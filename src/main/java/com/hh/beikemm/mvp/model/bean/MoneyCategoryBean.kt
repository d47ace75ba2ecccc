/*
 * Carries a category with its sub-category, page type, theme id and h5 value; sub_category_code
 * alone cannot be reassigned.
 */
package com.hh.beikemm.mvp.model.bean

data class MoneyCategoryBean(
    var category_name: String,
    var category_code: String,
    var sub_category_name: String,
    val sub_category_code: String,
    var page_type: String,
    var theme_id: String,
    var h5: String
)
