/*
 * Binds the Hall contract to a new HallModel through createModel and declares no requests of its
 * own.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hh.beikemm.mvp.contract.HallContract
import com.hh.beikemm.mvp.model.HallModel

class HallPresenter : BasePresenter<HallContract.Model, HallContract.View>(){

    override fun createModel(): HallContract.Model = HallModel()
}
