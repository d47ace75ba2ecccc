/*
 * Presenter for the TabFaQuan screen that only supplies a TabFaQuanModel and adds no requests of
 * its own.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hh.beikemm.mvp.contract.TabFaQuanContract
import com.hh.beikemm.mvp.model.TabFaQuanModel

class TabFaQuanPresenter : BasePresenter<TabFaQuanContract.Model,TabFaQuanContract.View>(){
    override fun createModel(): TabFaQuanContract.Model = TabFaQuanModel()
}
