package com.zm.module.task.component

import androidx.core.content.edit
import com.zm.common.Kue.Companion.kue
import configs.sp
import org.json.JSONObject

/** The page's setValue: keeps the value under its key for valueGet. */
object SetValueHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        val json = JSONObject(data.toString())
        // The prefix keeps page keys apart from other preferences. A missing value is stored as
        // "".
        kue.sp.edit { putString(ValueGetHandler.KEY + json.getString("key"), json.optString("value")) }
        callback.onResult("1")
    }
}
