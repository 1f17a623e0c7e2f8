package com.zm.module.task.component

/** The common coin dialog's close: calls the page's closeCallBack. */
class NormalAdCloseCallback(webView: ZmX5WebView, closeCallBack: String) : NormalAdCallback(webView, closeCallBack)
