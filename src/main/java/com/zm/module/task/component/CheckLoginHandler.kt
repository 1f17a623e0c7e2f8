package com.zm.module.task.component

import configs.Constants

/** The page's checkLogin: "1" for a signed-in user, "0" for a tourist. */
object CheckLoginHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // Read at each call, so a sign-in since the page loaded is seen.
        callback.onResult(if (Constants.IS_TOURIST) "0" else "1")
    }
}
