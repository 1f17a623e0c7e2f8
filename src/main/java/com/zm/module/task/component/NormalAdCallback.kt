package com.zm.module.task.component

/** Calls the page's handler [callBack], which the page named; an empty name calls none. */
open class NormalAdCallback(private val webView: ZmX5WebView, private val callBack: String) : () -> Unit {

    override fun invoke() {
        // Sent with no data and no callback, so the page's answer is ignored.
        if (callBack.isNotEmpty()) webView.callHandler(callBack)
    }
}
