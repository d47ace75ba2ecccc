package com.hh.beikemm.mvp.contract

import com.hazz.baselibs.mvp.IModel
import com.hazz.baselibs.mvp.IView

interface NewUserTaskContract {
    interface View : IView {

    }

    interface Model : IModel {

    }

}
