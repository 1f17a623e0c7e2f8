package com.zm.module.task.component

import androidx.fragment.app.Fragment

/** The page's showDialog: the exchange dialog with the page's coin, button text and type. */
class ShowDialogHandler(private val fragment: Fragment, private val webview: ZmX5WebView) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // The callback is handed on; this handler sends no answer of its own.
        ZmX5WebViewHelper.showDialog(fragment, data.toString(), callback, webview)
    }
}
