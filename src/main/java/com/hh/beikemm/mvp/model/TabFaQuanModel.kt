package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hh.beikemm.mvp.contract.TabFaQuanContract

/**
 * Declares no members; everything comes from BaseModel.
 */
class TabFaQuanModel :BaseModel(),TabFaQuanContract.Model{
}
