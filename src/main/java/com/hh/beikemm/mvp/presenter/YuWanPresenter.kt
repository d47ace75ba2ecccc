/*
 * Fetches a recommended advert list from a fixed remote endpoint and shows it in the view. The
 * request carries paging, platform, device and app identifiers plus a sign derived from the app
 * secret. It subscribes with a plain RxJava Observer rather than the project's BaseObserver, so
 * any error ends in the same fixed message with the network flag false.
 */
package com.hh.beikemm.mvp.presenter

import androidx.appcompat.app.AppCompatActivity
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.YuWanContract
import com.hh.beikemm.mvp.model.YuWanModel
import com.hh.beikemm.mvp.model.bean.YuWanBean
import com.qq.e.comm.util.Md5Util
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class YuWanPresenter : BasePresenter<YuWanContract.Model, YuWanContract.View>(){

    override fun createModel(): YuWanContract.Model {
       return YuWanModel()
    }


    fun getYuWanData( page:Int,appSecret:String,platform: Int,deviceIdentity:String,appId:Int,mediaUserId:Int, activity:AppCompatActivity) {
        // The sign is built by concatenating appSecret, mediaUserId, platform and appId in that
        // order and encoding the result with Md5Util. For appSecret s, mediaUserId 7, platform 2
        // and appId 3, the input is s723. appSecret itself never goes into the params.
        val sign = Md5Util.encode(appSecret+mediaUserId.toString()+platform.toString()+appId.toString())
        val params = mapOf("page" to page,"platform" to platform,"deviceIdentity" to deviceIdentity
            ,"appId" to appId,"mediaUserId" to mediaUserId, "sign" to sign)
       model.getYuWanData("https://yuwanapi.xinliangxiang.com/v2/advert-list/recommend?",params as Map<String, String>)

            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))

            .subscribe(object : Observer<YuWanBean> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                // Each emitted YuWanBean goes straight to the view. onComplete and onSubscribe do
                // nothing.
                override fun onNext(t: YuWanBean) {
                    view.showYuWanData(t)
                }

                override fun onError(e: Throwable) {
                    view.showError("加载失败",false)
                }

            })




    }
}
