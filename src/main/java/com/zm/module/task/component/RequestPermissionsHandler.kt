package com.zm.module.task.component

import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.common.router.KueRouter
import io.reactivex.rxkotlin.subscribeBy
import org.json.JSONObject

/** The page's requestPermissions: asks for its permissions; "1" when all are granted. */
object RequestPermissionsHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // For {"permissions":["a","b"]} names is ["a","b"].
        val names = JSONObject(data.toString()).getJSONArray("permissions").let { list -> Array(list.length()) { list.getString(it) } }
        // Without a current context the page hears "0". toList waits for every result, so one
        // answer covers all.
        RxPermissions(KueRouter.context ?: return callback.onResult("0")).requestEach(*names).toList().subscribeBy { results ->
            callback.onResult(if (results.all { it.granted }) "1" else "0")
        }
    }
}
