package com.zm.module.task.component

/** The page's refreshAndClear: reloads the page with its history cleared. */
class RefreshAndClearHandler(private val webview: ZmX5WebView) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        ZmX5WebViewHelper.refreshWebView(webview)
        // The answer is sent once the reload has been started.
        callback.onResult("1")
    }
}
