/*
 * Supplies the layout and a new presenter to the lazy-loading base fragment for this tab. It opts
 * out of the event bus and does nothing on init, on lazy load or on errors.
 */
package com.hh.beikemm.mvp.ui.fragment

import com.hh.beikemm.R
import com.hh.beikemm.app.BaseLazyFragment
import com.hh.beikemm.mvp.contract.TabFaQuanContract
import com.hh.beikemm.mvp.presenter.TabFaQuanPresenter

/**
 * 作用：发圈
 */
class TabFaQuanFragment: BaseLazyFragment<TabFaQuanPresenter>(), TabFaQuanContract.View {
    override fun useEventBus(): Boolean {
        return false
    }

    override fun init() {

    }

    override fun onLazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_faquan
    }

    override fun createPresenter(): TabFaQuanPresenter {
        return TabFaQuanPresenter()
    }

    override fun showError(msg: String?, isNetError: Boolean) {

    }
}
