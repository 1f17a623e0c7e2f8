package com.zm.module.task.component

import org.json.JSONObject

/** The page's redBoxRainNotify: a calendar reminder of the red packet rain on its day (今日/明日) and time (HH:mm:ss). */
object RedBoxRainNotifyHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // Any failure, a missing field or a throwing calendar call, answers "0", so the page is
        // not left waiting.
        try {
            val json = JSONObject(data.toString())
            ZmX5WebViewHelper.addCalendarRedRain(json.getString("day"), json.getString("time"))
            callback.onResult("1")
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
