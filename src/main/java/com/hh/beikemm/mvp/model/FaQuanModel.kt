/*
 * Adds no members beyond what BaseModel and FaQuanContract.Model supply.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hh.beikemm.mvp.contract.FaQuanContract

class FaQuanModel :BaseModel(),FaQuanContract.Model{
}
