/*
 * Carries one user's profile, level and invite details as read-only values.
 */
package com.hh.beikemm.mvp.model.bean

/**
 * Every property is nullable and has no default, so each constructor call must pass all fourteen
 * values and readers must handle null.
 */
data class UserInfo(
    val union_id: Long?,
    val phone: String?,
    val wechat_union_id: String?,
    val wechat_open_id: String?,
    val nick_name: String?,
    val wechat: String?,
    val head_image_url: String?,
    val invite_code: String?,
    val level: Int?,
    val level_name: String?,
    val level_image_url: String?,
    val sex: Int?,
    val commission_ratio: String?,
    val register_user_flag: String?
)
