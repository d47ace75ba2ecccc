/*
 * Backs the settings screen: fetching user info, uploading an image, saving an avatar URL, and
 * editing nickname and sex. Each call forwards its RequestBody to the shared HTTP service.
 * uploadImage yields an ImageUrlBean and uploadAvatarUrl takes a body, but this class does not
 * link the two; any sequencing between them is the caller's.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.contract.SettingContract
import com.hh.beikemm.mvp.model.bean.ImageUrlBean
import com.hh.beikemm.mvp.model.bean.UserInfo
import com.hh.beikemm.network.repository.RetrofitUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class SettingModel : BaseModel() , SettingContract.Model{

    /**
     * 获取用户基本信息
     */
    override fun getUserInfo(body: RequestBody): Observable<BaseHttpResult<UserInfo>> {
        return RetrofitUtils.getHttpService().getUserInfo(body)
    }

    /**
     * 上传头像地址
     */
    override fun uploadAvatarUrl(body: RequestBody): Observable<BaseHttpResult<Any>> {
        // Returns an untyped payload, as editNickname and editSex also do.
        return RetrofitUtils.getHttpService().uploadAvatarUrl(body)
    }

    /**
     * 上传图片
     */
    override fun uploadImage(body: RequestBody): Observable<BaseHttpResult<ImageUrlBean>> {
        // The only upload here with a typed result, an ImageUrlBean.
        return RetrofitUtils.getHttpService().uploadImage(body)
    }

    /**
     * 修改昵称
     */
    override fun editNickname(body: RequestBody): Observable<BaseHttpResult<Any>> {
        return RetrofitUtils.getHttpService().editNickname(body)
    }

    /**
     * 修改性别
     */
    override fun editSex(body: RequestBody): Observable<BaseHttpResult<Any>> {
        return RetrofitUtils.getHttpService().editSex(body)
    }
}
