package com.zm.module.task.component

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import com.tencent.smtt.sdk.WebView
import com.zm.common.util.MainLooper
import org.json.JSONObject

/**
 * The app's web view with its JS bridge. The page's script sends each message as JSON to
 * window.WVJBInterface.onMessage: {handlerName, data, callbackId} calls a registered handler, whose
 * answer goes back as {responseId, responseData}; {responseId, responseData} answers a message of
 * [callHandler]. The app's messages reach the page through WebViewJavascriptBridge._handleMessageFromNative.
 */
class ZmX5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /**
     * Contravariant in T, so a callback of Any? can stand where one of Any is asked for, as in
     * resp ?: callback.
     */
    interface WVJBResponseCallback<in T> {
        fun onResult(data: T?)
    }

    interface WVJBHandler<T, R> {
        fun handler(data: T?, callback: WVJBResponseCallback<R>)
    }

    private val handlers = HashMap<String, WVJBHandler<Any?, Any?>>()
    private val callbacks = HashMap<String, WVJBResponseCallback<Any>>()
    private var nextCallbackId = 0

    init {
        settings.javaScriptEnabled = true
        // The page's script reaches only onMessage, the one @JavascriptInterface method.
        addJavascriptInterface(this, "WVJBInterface")
    }

    fun registerHandler(handlerName: String, handler: WVJBHandler<Any?, Any?>) {
        handlers[handlerName] = handler
    }

    fun callHandler(handlerName: String, data: Any? = null, callback: WVJBResponseCallback<Any>? = null) {
        val message = JSONObject().put("handlerName", handlerName).put("data", data)
        if (callback != null) {
            // Ids run native_1, native_2, and so on. Each is removed when its answer arrives.
            val callbackId = "native_${++nextCallbackId}"
            callbacks[callbackId] = callback
            message.put("callbackId", callbackId)
        }
        send(message)
    }

    /** The page's entry: one message of the page's script, handled on the main thread. */
    @JavascriptInterface
    fun onMessage(message: String) = MainLooper.instance.runOnUiThread {
        // Bridge calls arrive off the main thread. Handling them here keeps the maps and the
        // handlers on one thread.
        val json = JSONObject(message)
        val responseId = json.optString("responseId")
        if (responseId.isNotEmpty()) {
            // Once removed, a repeated responseId finds nothing and is dropped.
            callbacks.remove(responseId)?.onResult(json.opt("responseData"))
            return@runOnUiThread
        }
        val callbackId = json.optString("callbackId")
        // An unregistered handlerName is ignored, and its caller is never answered.
        handlers[json.optString("handlerName")]?.handler(json.opt("data"), object : WVJBResponseCallback<Any?> {
            override fun onResult(data: Any?) {
                // A null answer leaves out responseData, since JSONObject.put with null removes
                // the key.
                if (callbackId.isNotEmpty()) send(JSONObject().put("responseId", callbackId).put("responseData", data))
            }
        })
    }

    private fun send(message: JSONObject) =
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative($message);", null)
}
