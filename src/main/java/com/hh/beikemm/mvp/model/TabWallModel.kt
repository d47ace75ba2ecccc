/*
 * Empty model for the wall tab contract, adding no data access.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hh.beikemm.mvp.contract.TabWallContract

class TabWallModel: BaseModel(), TabWallContract.Model {
}
