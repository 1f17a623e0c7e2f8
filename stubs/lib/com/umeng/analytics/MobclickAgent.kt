// Stand-in for Umeng's analytics agent, which no registry serves: page starts and ends are written
// to the log.
package com.umeng.analytics

import android.util.Log

object MobclickAgent {

    @JvmStatic
    fun onPageStart(page: String) {
        Log.i("MobclickAgent", "start $page")
    }

    @JvmStatic
    fun onPageEnd(page: String) {
        Log.i("MobclickAgent", "end $page")
    }
}
