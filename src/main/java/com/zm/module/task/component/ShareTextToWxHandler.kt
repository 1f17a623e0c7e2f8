package com.zm.module.task.component

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zm.common.BaseApplication
import com.zm.module.share.ShareUntil
import com.zm.module.task.viewmodel.GameViewModel
import org.json.JSONObject

/** The page's shareTextToWx: sends its text to a WeChat chat; once sent, the share's reward of its type is claimed. */
class ShareTextToWxHandler(private val viewModel: Lazy<GameViewModel>) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        val json = JSONObject(data.toString())
        val text = json.getString("text")
        val req = SendMessageToWX.Req()
        req.transaction = ShareUntil.buildTransaction(ShareUntil.instance, "text")
        // The text also serves as the message's description.
        req.message = WXMediaMessage(WXTextObject(text)).apply { description = text }
        // WXSceneSession sends to a chat, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession
        // sendReq only reports that the request was handed to WeChat, not that the user finished
        // sharing. The reward is claimed on that alone.
        val sent = WXAPIFactory.createWXAPI(BaseApplication.app, "", true).sendReq(req)
        if (sent) viewModel.value.reward(json.optInt("type"))
        callback.onResult(if (sent) "1" else "0")
    }
}
