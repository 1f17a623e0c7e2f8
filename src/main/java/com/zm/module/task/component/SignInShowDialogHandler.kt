package com.zm.module.task.component

import androidx.fragment.app.Fragment

/** The page's signInShowDialog: the sign-in dialog with its coins and doubling video. */
class SignInShowDialogHandler(private val fragment: Fragment, private val webview: ZmX5WebView) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // No answer is sent here; the helper is given the callback.
        ZmX5WebViewHelper.signInShowDialog(fragment, data.toString(), callback, webview)
    }
}
