package com.zm.module.task.component

import com.zm.common.Kue.Companion.kue
import configs.sp
import org.json.JSONObject

/** The page's valueGet: answers the value that setValue kept under the key, or "". */
object ValueGetHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // A key that was never set answers "", just as an empty stored value does.
        callback.onResult(kue.sp.getString(KEY + JSONObject(data.toString()).getString("key"), ""))
    }

    const val KEY = "h5_value_"
}
