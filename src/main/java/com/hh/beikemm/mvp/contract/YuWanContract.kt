/*
 * Pairs a view that shows a nullable YuWanBean with a model that loads one.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hh.beikemm.mvp.model.bean.YuWanBean

import io.reactivex.Observable

interface YuWanContract {

    interface View : IView{

        /**
         * 显示渔玩数据
         */
        fun showYuWanData(data:YuWanBean?)
    }

    interface Model : IModel{
        /**
         * 获取渔玩数据
         */
        fun getYuWanData(url:String,map:Map<String,String>):Observable<YuWanBean>
    }
}
