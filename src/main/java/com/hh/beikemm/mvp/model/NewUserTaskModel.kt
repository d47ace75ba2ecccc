package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hh.beikemm.mvp.contract.NewUserTaskContract

/**
 * Declares no members; it inherits everything from BaseModel.
 */
class NewUserTaskModel :BaseModel(),NewUserTaskContract.Model{
}
