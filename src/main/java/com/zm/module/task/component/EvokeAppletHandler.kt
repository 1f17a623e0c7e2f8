package com.zm.module.task.component

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/** The page's evokeApplet: opens the WeChat mini program userName at its path. */
class EvokeAppletHandler(private val webview: ZmX5WebView) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        val json = JSONObject(data.toString())
        val req = WXLaunchMiniProgram.Req()
        req.userName = json.getString("userName")
        // path may be left out.
        req.path = json.optString("path")
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        // The page hears whether the request was sent, not whether the program opened.
        callback.onResult(if (WXAPIFactory.createWXAPI(webview.context, "").sendReq(req)) "1" else "0")
    }
}
