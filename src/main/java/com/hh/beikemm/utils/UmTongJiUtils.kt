/*
 * Thin wrappers over MobclickAgent: the Context overloads report activity resume and pause, the
 * String overloads mark a named page's start and end, and onEventObject records an event with its
 * attribute map.
 */
package com.hh.beikemm.utils

import android.content.Context

import com.umeng.analytics.MobclickAgent

object UmTongJiUtils {

    fun onResume(context: Context) {
        MobclickAgent.onResume(context)
    }

    fun onPause(context: Context) {
        MobclickAgent.onPause(context)
    }

    fun onResume(pageName: String) {
        MobclickAgent.onPageStart(pageName)
    }

    fun onPause(pageName: String) {
        MobclickAgent.onPageEnd(pageName)
    }

    //统计事件
    fun onEventObject(context: Context, eventID: String, map: Map<String, Any>) {
        MobclickAgent.onEventObject(context, eventID, map)
    }

}
