package com.hh.beikemm.mvp.model.bean

//发圈列表返回
data class FaQuanInfo (
    val id:Long = 0,
    val category_code:String = "",
    val name:String = "",
    val main_image_url:String = "",
    val content:String = "",
    val image_urls:String = "",
    val task_id:Long = 0,
    val url:String = "",
    val start_time:Long = 0,
    val create_time:Long = 0,
    val end_time:Long = 0,
    val status:Int = 0,
    var read_num:Int,
    var relay_num:Int = 0
)
