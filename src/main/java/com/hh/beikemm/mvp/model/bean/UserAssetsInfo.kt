package com.hh.beikemm.mvp.model.bean

/**个人用户资产数据*/
data class UserAssetsInfo(
    var amount: Int = 0,                                //用户总金额
    var amount_extract_cash:Int = 0,                    //可提现
    var amount_income: Int = 0,                         //累计收益
    var amount_income_today: Int = 0,                   //今日收益
    var amount_income_estimate_today: Int = 0,          //今日预估收益
    var amount_income_estimate_month: Int = 0,          //本月预估收益
    var amount_income_estimate_last_month: Int = 0,     //上月预估收益
    var virtual_amount: Int = 0,                        //虚拟币
    var exchange_virtual_amount :Int = 0,               //兑换虚拟币
    var virtual_amount_income:Int = 0,                  //虚拟币总收益
    var virtual_amount_income_today:Int = 0,            //虚拟币今日收益
    var virtual_amount_exchange:Int = 0,                //储币金额
    var amount_exchange:Int = 0                         //虚拟币兑换返利余额
)
