/*
 * Contains no members of its own; View and Model only extend IView and IModel.
 */
package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView

interface TabFaQuanContract {
    interface View : IView {

    }

    interface Model : IModel {

    }

}
