package com.zm.module.task.component

import androidx.fragment.app.Fragment

/** The page's showNewComerDialog: the newcomer's red packet. */
class ShowNewComerDialogHandler(private val fragment: Fragment) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        ZmX5WebViewHelper.showNewCommerDialog(fragment, data.toString())
        // "1" is sent whenever the helper returns without throwing.
        callback.onResult("1")
    }
}
