/*
 * Binds the FaQuan contract to a new FaQuanModel through createModel and declares no requests of
 * its own.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hh.beikemm.mvp.contract.FaQuanContract
import com.hh.beikemm.mvp.model.FaQuanModel

class FaQuanPresenter : BasePresenter<FaQuanContract.Model, FaQuanContract.View>(){

    override fun createModel(): FaQuanContract.Model = FaQuanModel()

}
