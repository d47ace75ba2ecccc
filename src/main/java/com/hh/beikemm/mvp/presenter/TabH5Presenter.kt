/*
 * Presenter for the H5 tab that only supplies a TabH5Model and defines no requests.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hh.beikemm.mvp.contract.TabH5Contract
import com.hh.beikemm.mvp.model.TabH5Model

class TabH5Presenter : BasePresenter<TabH5Contract.Model,TabH5Contract.View>(){
    override fun createModel(): TabH5Contract.Model = TabH5Model()
}
