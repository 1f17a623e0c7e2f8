package com.zm.module.task.component

import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter

/** The page's showTaskTab: back to the main screen, closing the pages above it. */
object ShowTaskTabHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // "1" is sent whether or not any page was closed.
        KueRouter.forward(BaseActivity.mainRoute)
        callback.onResult("1")
    }
}
