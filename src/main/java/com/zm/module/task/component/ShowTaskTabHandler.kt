package com.zm.module.task.component

import app.config.BuildConfigHolder
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import configs.APP_MAIN

/** The page's showTaskTab: back to the main screen, closing the pages above it. */
object ShowTaskTabHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        KueRouter.forward(if (BuildConfigHolder.isNonKingFlavor()) APP_MAIN else BaseActivity.KING_MAIN)
        callback.onResult("1")
    }
}
