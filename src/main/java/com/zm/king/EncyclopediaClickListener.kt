/*
 * One lazily created shared listener whose every click pushes the /module_flavors/dt route with a
 * title and position 0, ignoring the clicked view.
 */
package com.zm.king

import android.view.View
import com.zm.common.router.KueRouter

class EncyclopediaClickListener private constructor(): View.OnClickListener {

    companion object {
        val instance by lazy {  EncyclopediaClickListener() }
    }

    override fun onClick(v: View?) {
        KueRouter.push(
            "/module_flavors/dt",
            mapOf("title" to "百科问答",
                "position" to 0)
        )
    }
}
