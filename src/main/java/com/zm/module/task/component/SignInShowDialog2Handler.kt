package com.zm.module.task.component

import androidx.fragment.app.Fragment

/** The page's signInShowDialog2: the sign-in dialog with its coins only. */
class SignInShowDialog2Handler(private val fragment: Fragment, private val webview: ZmX5WebView) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // The callback goes to the helper; no answer is sent here.
        ZmX5WebViewHelper.signInShowDialog2(fragment, data.toString(), callback, webview)
    }
}
