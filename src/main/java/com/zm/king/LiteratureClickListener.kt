/*
 * Lazily creates one shared listener whose clicks, from any view, push /module_flavors/dt with a
 * title and position 1.
 */
package com.zm.king

import android.view.View
import com.zm.common.router.KueRouter

class LiteratureClickListener private constructor() : View.OnClickListener {
    companion object {
        val instance by lazy {  LiteratureClickListener() }
    }

    override fun onClick(v: View?) {
        KueRouter.push(
            "/module_flavors/dt",
            mapOf("title" to "文学常识",
                "position" to 1)
        )
    }
}
