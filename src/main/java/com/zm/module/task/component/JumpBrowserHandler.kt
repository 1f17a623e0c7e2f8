package com.zm.module.task.component

import android.content.Intent
import android.net.Uri
import com.zm.common.BaseApplication
import org.json.JSONObject

/** The page's jumpBrowser: opens its url in the device's browser. */
object JumpBrowserHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // getString throws on a missing url, so the page gets no answer.
        val url = JSONObject(data.toString()).getString("url")
        // The application context needs NEW_TASK to start an activity.
        BaseApplication.app.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        callback.onResult("1")
    }
}
