package com.hh.beikemm.app

import android.os.Bundle
import com.hazz.baselibs.mvp.BasePresenter
import com.hazz.baselibs.mvp.IView

/**
 * A screen with a presenter: the presenter exists before init() and requestData() runs after it.
 */
abstract class BaseMvpActivity<P : BasePresenter<*, *>> : BaseActivity(), IView {

    protected lateinit var mPresenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter = createPresenter()
        mPresenter.attachView(this, this)
        super.onCreate(savedInstanceState)
        requestData()
    }

    protected abstract fun createPresenter(): P

    protected abstract fun requestData()

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
