package com.hh.beikemm.mvp.model

import com.hazz.baselibs.mvp.BaseModel
import com.hh.beikemm.mvp.contract.ReviewPeriodContract

/**
 * Declares no members; it only ties BaseModel to the review period contract.
 */
class ReviewPeriodModel :BaseModel(),ReviewPeriodContract.Model{
}
