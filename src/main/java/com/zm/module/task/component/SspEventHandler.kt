package com.zm.module.task.component

import org.json.JSONObject
import stats.StatsReporter

/** The page's sspEvent: reports the ad event en. */
object SspEventHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // getString throws on a missing en, so nothing is reported or answered.
        StatsReporter.instance.report(JSONObject(data.toString()).getString("en"))
        callback.onResult("1")
    }
}
