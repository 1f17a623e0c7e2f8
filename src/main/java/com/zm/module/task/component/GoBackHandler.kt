package com.zm.module.task.component

import com.zm.common.router.KueRouter

/** The page's goBack: closes the page; "0" when there is none to go back to. */
object GoBackHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // The answer is sent after the router has already acted.
        callback.onResult(if (KueRouter.back()) "1" else "0")
    }
}
