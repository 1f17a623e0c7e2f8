/*
 * A single lazily built listener: any click, whatever the view, pushes /module_flavors/dt with its
 * title and position 2.
 */
package com.zm.king

import android.view.View
import com.zm.common.router.KueRouter

class FunQaClickListener private constructor(): View.OnClickListener {
    companion object {
        val instance by lazy {  FunQaClickListener() }
    }

    override fun onClick(v: View?) {
        KueRouter.push(
            "/module_flavors/dt",
            mapOf("title" to "趣味问答",
                "position" to 2)
        )
    }
}
