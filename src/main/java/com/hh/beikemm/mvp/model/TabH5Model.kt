package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hh.beikemm.mvp.contract.TabH5Contract

/**
 * Declares no members; it only ties BaseModel to the H5 tab contract.
 */
class TabH5Model :BaseModel(),TabH5Contract.Model{
}
