/*
 * Empty model for the tab task contract, adding no data calls.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hh.beikemm.mvp.contract.TabTaskContract

class TabTaskModel: BaseModel(), TabTaskContract.Model {
}
