/*
 * Opens a URL sent by the web page, reading it from the JSON `url` field; requests without that
 * field are ignored. Absolute http links go either to CustomerServiceActivity or to the task page
 * route, and anything else is treated as a path on the fixed H5 host.
 */
package com.zm.module.task.component

import android.content.Intent
import com.zm.common.router.KueRouter
import org.json.JSONObject

object OpenUrlHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        val jsonObject = JSONObject(data.toString())
        if (jsonObject.has("url")) {
            val url = jsonObject.getString("url")
            if (url.startsWith("http")) {
                // Links starting with this one host prefix open CustomerServiceActivity with
                // `no_bar` set to false, while every other absolute link is pushed to the task
                // page.
                if (url.startsWith("https://ykf-webchat.7moor.com")) {
                    val intent = Intent(KueRouter.context, CustomerServiceActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("no_bar", false)
                    KueRouter.context?.startActivity(intent)
                } else {
                    KueRouter.push("/module_task/page", mapOf("url" to url))
                }
            } else {
                // A relative path such as "/task" is appended directly to the host, so it must
                // begin with a slash.
                KueRouter.push("/module_task/page", mapOf("url" to "https://h5.app.example$url"))
            }
        }
    }

}
