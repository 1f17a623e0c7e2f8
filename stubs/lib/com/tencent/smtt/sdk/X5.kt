// Stand-in for the X5 web view SDK, which no registry serves: its API is android.webkit's, so each
// X5 type the code names is that android.webkit type (nested types are reached through android.webkit).
package com.tencent.smtt.sdk

typealias WebView = android.webkit.WebView
typealias WebViewClient = android.webkit.WebViewClient
typealias WebChromeClient = android.webkit.WebChromeClient
typealias WebSettings = android.webkit.WebSettings
typealias ValueCallback<T> = android.webkit.ValueCallback<T>
