/*
 * The model has five requests: reading user info, editing the nickname, editing sex, uploading an
 * image and uploading an avatar URL. Each has its own view callback.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.ImageUrlBean
import com.hh.beikemm.mvp.model.bean.UserInfo

import io.reactivex.Observable

import okhttp3.RequestBody

interface SettingContract {
    interface View : IView {
        fun showUserInfo(info: UserInfo?)

        fun showUploadImageResult(str: ImageUrlBean?)

        /**
         * The avatar, nickname and sex results are typed Any and nullable, so only their arrival
         * is meaningful to the view.
         */
        fun showSaveAvatarUrl(any: Any?)

        fun showNickname(any: Any?)

        fun showSexChangeResult(any: Any?)
    }

    interface Model : IModel {

        fun editNickname(body: RequestBody): Observable<BaseHttpResult<Any>>

        fun getUserInfo(body: RequestBody): Observable<BaseHttpResult<UserInfo>>

        /**
         * This is a separate request from uploadImage: the image upload yields an ImageUrlBean,
         * while this one returns only an untyped result.
         */
        fun uploadAvatarUrl(body: RequestBody): Observable<BaseHttpResult<Any>>

        fun uploadImage(body: RequestBody): Observable<BaseHttpResult<ImageUrlBean>>

        fun editSex(body: RequestBody): Observable<BaseHttpResult<Any>>

    }

}
