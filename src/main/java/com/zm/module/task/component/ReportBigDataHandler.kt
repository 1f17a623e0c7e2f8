/*
 * Forwards an analytics event from the web page to BigDataReport. It reports only when `en`,
 * `en_sub` and `kv_value` are all present; if any is missing, nothing happens. Any exception,
 * including a parse failure, is caught and answered with "0".
 */
package com.zm.module.task.component

import com.zm.common.util.LogUtils
import org.json.JSONObject
import report.BigDataReport

object ReportBigDataHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(
        data: Any?,
        callback: ZmX5WebView.WVJBResponseCallback<Any?>
    ) {
        try {
            val jsonObject = JSONObject(data.toString())
            val en: String
            val subEn: String
            val kvValue: String
            if (jsonObject.has("en")) {
                // The `as String` cast throws ClassCastException for non-string JSON values, which
                // the Throwable catch turns into a "0" result.
                en = jsonObject.get("en") as String
                if (jsonObject.has("en_sub")) {
                    subEn = jsonObject.get("en_sub") as String
                    if (jsonObject.has("kv_value")) {
                        kvValue = jsonObject.get("kv_value") as String
                        LogUtils.tag("H5BigDataReportV2Log").d("en=$en, subEn=$subEn, kvValue=${kvValue.split(",")}")
                        // kv_value is split on commas, so "a,b" is reported as the list ["a",
                        // "b"].
                        BigDataReport.reporter.report(en, subEn, kvValue.split(","))
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }

}
