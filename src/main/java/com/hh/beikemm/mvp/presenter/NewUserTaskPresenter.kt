/*
 * Presenter that ties NewUserTaskModel to its view and contract; it defines no requests of its own
 * yet.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hh.beikemm.mvp.contract.NewUserTaskContract
import com.hh.beikemm.mvp.model.NewUserTaskModel

class NewUserTaskPresenter : BasePresenter<NewUserTaskContract.Model, NewUserTaskContract.View>() {
    override fun createModel(): NewUserTaskContract.Model = NewUserTaskModel()
}
