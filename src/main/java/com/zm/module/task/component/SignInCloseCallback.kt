package com.zm.module.task.component

/** The sign-in dialog's close: tells the page (closeDialog). */
class SignInCloseCallback(webView: ZmX5WebView) : NormalAdCallback(webView, "closeDialog")
