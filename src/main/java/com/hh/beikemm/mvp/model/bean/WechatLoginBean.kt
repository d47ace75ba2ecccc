/*
 * Holds the data of a WeChat login result: account fields plus the user's WeChat profile. Every
 * field is nullable, so readers must handle missing values.
 */
package com.hh.beikemm.mvp.model.bean

data class WechatLoginBean(
    val register_flag: String?,
    val union_id: Long?,
    val access_token: String?,
    val commission_ratio: String?,
    val wechat_union_id: String?,
    val wechat_open_id: String?,
    val wechat_nick_name: String?,
    val wechat_head_image_url: String?,
    val wechat_sex: String?,
    val wechat_province: String?,
    val wechat_city: String?,
    val wechat_area: String?
)
