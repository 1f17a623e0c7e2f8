package com.zm.module.task.component

import com.zm.common.router.KueRouter
import org.json.JSONObject

/** The page's pushUri: opens the app's route uri (a path and its query). */
object PushUriHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        val uri = JSONObject(data.toString()).getString("uri")
        // "/a/b?x=1" pushes route "/a/b". A uri without "?" is pushed whole.
        KueRouter.push(uri.substringBefore("?"), KueRouter.getMapByUri(uri))
        callback.onResult("1")
    }
}
