package com.zm.module.task.component

/** The exchange dialog's close: tells the page (closeDialog). */
class ExchangeCloseCallback(webView: ZmX5WebView) : NormalAdCallback(webView, "closeDialog")
