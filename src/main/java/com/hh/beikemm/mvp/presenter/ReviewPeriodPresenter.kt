/*
 * Presenter that ties ReviewPeriodModel to its view and contract; it defines no requests of its
 * own yet.
 */
package com.hh.beikemm.mvp.presenter

import com.hazz.baselibs.mvp.BasePresenter
import com.hh.beikemm.mvp.contract.ReviewPeriodContract
import com.hh.beikemm.mvp.model.ReviewPeriodModel

class ReviewPeriodPresenter : BasePresenter<ReviewPeriodContract.Model, ReviewPeriodContract.View>() {
    override fun createModel(): ReviewPeriodContract.Model = ReviewPeriodModel()
}
