/*
 * When run, builds a webpage share request for the WX SDK and sends it to a chat session. The
 * message carries the url, title and description. When thumbUrl is non-empty, the thumbnail bytes
 * are fetched through ShareUntil, decoded, compressed and attached. A null fetch result leaves the
 * message without a thumbnail.
 */
package com.zm.module.share

import android.graphics.BitmapFactory

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zm.common.BaseApplication

import tools.image.bitmap.compress.BitmapCompressor

class WebpageShareTask(val webpageUrl:String,val title:String,val description:String,val thumbUrl:String): Runnable {
    override fun run() {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = webpageUrl
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        if(thumbUrl.isNotEmpty()){
            val thumbData = ShareUntil.fetchThumbBytes(ShareUntil.instance,thumbUrl)
            thumbData?.let {
                msg.thumbData = BitmapCompressor.compress(BitmapFactory.decodeByteArray(it, 0, it.size), 32768)
            }
        }
        val req = SendMessageToWX.Req()
        // ShareUntil builds the transaction tag from the "webpage" type, which labels this request
        // to the SDK.
        req.transaction = ShareUntil.buildTransaction(ShareUntil.instance, "webpage")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        // Each run creates and registers a new API handle before sending.
        val api = WXAPIFactory.createWXAPI(BaseApplication.app, "", true)
        api.registerApp("")
        api.sendReq(req)
    }
}
