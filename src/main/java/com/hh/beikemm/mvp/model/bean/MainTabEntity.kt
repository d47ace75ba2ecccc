/*
 * Carries a tab's title, selected and unselected icon resource ids and a visibility flag for
 * FlycoTabLayout's CustomTabEntity interface, whose overridden getters return them. The
 * constructors set progressively more fields, and anything left unset keeps icon 0 and
 * View.VISIBLE. The setter stores any visibility unchecked, so getTabVisibility does the
 * narrowing.
 */
package com.hh.beikemm.mvp.model.bean

import android.view.View
import com.flyco.tablayout.listener.CustomTabEntity

class MainTabEntity : CustomTabEntity {
    var title: String
    var unSelectedIcon: Int = 0
    var selectedIcon: Int = 0
    var visibility = View.VISIBLE

    fun setTabVisibility(visibility: Int) {
        this.visibility = visibility
    }

    constructor(title: String) {
        this.title = title
    }

    /**
     * The argument order puts selectedIcon before unSelectedIcon, the reverse of the field
     * declarations, and the four-argument constructor keeps that order.
     */
    constructor(title: String, selectedIcon: Int, unSelectedIcon: Int) {
        this.title = title
        this.selectedIcon = selectedIcon
        this.unSelectedIcon = unSelectedIcon
    }

    constructor(
        title: String, selectedIcon: Int,
        unSelectedIcon: Int, visibility: Int
    ) {
        this.title = title
        this.selectedIcon = selectedIcon
        this.unSelectedIcon = unSelectedIcon
        this.visibility = visibility
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }

    // Only VISIBLE (0) and GONE (8) are passed through; anything else counts as visible
    override fun getTabVisibility(): Int {

        return if (visibility == View.VISIBLE || visibility == View.GONE) {
            visibility
        } else {
            View.VISIBLE
        }
    }
}
