package com.hh.beikemm.mvp.ui.adapter

/**
 * The share circle's pages use the home pager adapter.
 */
typealias FaQuanPagerAdapter = HomePageAdapter
