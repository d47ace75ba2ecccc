/*
 * Presenter for the wall tab that only supplies a TabWallModel and declares no requests.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hh.beikemm.mvp.contract.TabWallContract
import com.hh.beikemm.mvp.model.TabWallModel

class TabWallPresenter : BasePresenter<TabWallContract.Model,TabWallContract.View>(){
    override fun createModel(): TabWallContract.Model = TabWallModel()
}
