package com.hh.beikemm.app

import com.hazz.baselibs.mvp.BasePresenter

/**
 * Loads its data the first time the page becomes visible (resumed, visible to the user and not
 * hidden) instead of when it is created.
 */
abstract class BaseLazyFragment<P : BasePresenter<*, *>> : BaseFragment<P>() {

    private var isLoaded = false

    abstract fun onLazyLoad()

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoad()
    }

    private fun lazyLoad() {
        if (!isLoaded && isResumed && userVisibleHint && !isHidden) {
            isLoaded = true
            onLazyLoad()
        }
    }
}
