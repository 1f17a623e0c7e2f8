package com.zm.module.task.component

import com.zm.common.router.KueRouter
import org.json.JSONObject

/** Opens the page's url as the H5 page of [path]. */
open class PageUrlHandler(private val path: String) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // getString throws on a missing url, before any page is pushed or answer given.
        KueRouter.push(path, mapOf("url" to JSONObject(data.toString()).getString("url")))
        callback.onResult("1")
    }
}
