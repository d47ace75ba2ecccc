/*
 * The model requests NewUserPopInfo from a request body, and the view shows a new-user dialog from
 * a result that may be null.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView
import com.hazz.baselibs.net.BaseHttpResult
import com.hh.beikemm.mvp.model.bean.NewUserPopInfo

import io.reactivex.Observable

import okhttp3.RequestBody

interface MainContract {
    interface View : IView {

        fun showNewUserDialog(info: NewUserPopInfo?)
    }

    interface Model : IModel {

        fun getNewUserDialogInfo(body: RequestBody): Observable<BaseHttpResult<NewUserPopInfo>>
    }

}
