package com.zm.module.task.component

import com.zm.module.share.WebpageShareTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** The page's newShareTextToWx: shares its web page (url, title, description, thumbUrl) to a WeChat chat. */
object NewShareTextToWxHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        val json = JSONObject(data.toString())
        // Only url is required. Missing fields become empty strings.
        val task = WebpageShareTask(json.getString("url"), json.optString("title"), json.optString("description"), json.optString("thumbUrl"))
        // The page hears "1" at once, before the share has run.
        GlobalScope.launch(Dispatchers.IO) { task.run() }
        callback.onResult("1")
    }
}
