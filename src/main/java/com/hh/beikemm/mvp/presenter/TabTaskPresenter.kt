/*
 * Presenter for the task tab that only supplies a TabTaskModel and declares no requests.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hh.beikemm.mvp.contract.TabTaskContract
import com.hh.beikemm.mvp.model.TabTaskModel

class TabTaskPresenter : BasePresenter<TabTaskContract.Model,TabTaskContract.View>(){
    override fun createModel(): TabTaskContract.Model = TabTaskModel()
}
