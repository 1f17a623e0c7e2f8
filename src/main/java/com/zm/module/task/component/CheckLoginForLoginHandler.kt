package com.zm.module.task.component

import com.zm.common.router.KueRouter
import configs.Constants

/** The page's checkLoginForLogin: as checkLogin, and a tourist is taken to the sign-in page. */
object CheckLoginForLoginHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        CheckLoginHandler.handler(data, callback)
        // The page hears the login state first; the sign-in page opens after.
        if (Constants.IS_TOURIST) KueRouter.push("/module_mine/index/login")
    }
}
