package com.zm.module.task.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zm.common.BaseApplication
import org.json.JSONObject

/** The page's copyText: puts its text on the clipboard. */
object CopyTextHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // Throws JSONException when data has no text string, before the page is answered.
        val text = JSONObject(data.toString()).getString("text")
        (BaseApplication.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("text", text))
        callback.onResult("1")
    }
}
