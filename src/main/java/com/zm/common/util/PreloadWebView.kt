package com.zm.common.util

import android.content.Context
import com.zm.common.BaseApplication
import com.zm.module.task.component.ZmX5WebView

/** Hands out the H5 pages' web views; [isReload] tells whether a page that a web view already shows loads again. */
class PreloadWebView private constructor() {

    var isReload = true

    /**
     * Every call makes a new web view; a null context falls back to the application.
     */
    fun getWebView(context: Context?) = ZmX5WebView(context ?: BaseApplication.app)

    companion object {
        private val instance = PreloadWebView()

        fun getInstance() = instance
    }
}
