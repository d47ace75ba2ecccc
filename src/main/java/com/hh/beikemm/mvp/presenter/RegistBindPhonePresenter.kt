/*
 * Presenter for registering and binding a phone number. getPhoneCode requests a verification code
 * for the phone. register merges the phone, code and invite code into the fields parsed from a
 * JSON string, then submits them. Both use the activity-variant scheduler transformer and send
 * either the result or the failure to the RegistBindPhoneContract view.
 */
package com.hh.beikemm.mvp.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.net.BaseObserver
import com.hazz.baselibs.rx.RxSchedulers
import com.hh.beikemm.mvp.contract.RegistBindPhoneContract
import com.hh.beikemm.mvp.model.RegistBindPhoneModel
import com.hh.beikemm.mvp.model.bean.WechatLoginBean

class RegistBindPhonePresenter :
    BasePresenter<RegistBindPhoneContract.Model, RegistBindPhoneContract.View>() {
    override fun createModel(): RegistBindPhoneContract.Model = RegistBindPhoneModel()

    fun getPhoneCode(phone: String) {
        // The phone number is the only field sent to request a code.
        val map = mapOf("phone" to phone)
        model.getPhoneCode(getBody(map))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<Any>(view) {
                override fun onSuccess(result: Any?) {
                    view.showPhoneCodeResult(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    // The view receives the message and the network flag so it can tell a failed
                    // send apart from a bad request.
                    view.showError(errMsg, isNetError)
                }
            })
    }

    fun register(phone: String, code: String, inviteCode: String?, json: String) {
        // json must be a JSON object whose entries can be read as strings; they form the base of
        // the registration body.
        val map: Map<String, String> = Gson().fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
        val newMap: MutableMap<String, String> = map.toMutableMap() //转成可变map，因为原map不可修改
        // These keys are set after parsing, so they override any "phone", "phone_code" or
        // "invite_code" already in json.
        newMap["phone"] = phone
        newMap["phone_code"] = code
        // A null invite code is still sent, as an empty string, so the key is always present.
        newMap["invite_code"] = inviteCode ?: ""

        // toMap hands getBody a read-only copy of the merged fields.
        model.register(getBody(newMap.toMap()))
            .compose(RxSchedulers.applySchedulersActD(lifecycleProvider))
            .subscribe(object : BaseObserver<WechatLoginBean>(view) {
                override fun onSuccess(result: WechatLoginBean?) {
                    // The registration response is read as a WechatLoginBean and may be null.
                    view.registerResult(result)
                }

                override fun onFailure(errMsg: String?, code: String?, isNetError: Boolean) {
                    view.showError(errMsg, isNetError)
                }
            })
    }
}
