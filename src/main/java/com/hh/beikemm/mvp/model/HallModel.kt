/*
 * Declares no requests of its own; everything comes from BaseModel and HallContract.Model.
 */
package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hh.beikemm.mvp.contract.HallContract

class HallModel :BaseModel(),HallContract.Model{
}
