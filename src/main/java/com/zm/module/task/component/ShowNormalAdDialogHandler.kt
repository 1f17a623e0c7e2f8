package com.zm.module.task.component

import androidx.fragment.app.Fragment
import com.zm.module.task.viewmodel.GameViewModel

/** The page's showNormalAdDialog: the common coin dialog; [resp], when given, hears the answer instead of the page. */
class ShowNormalAdDialogHandler(
    private val fragment: Fragment,
    private val viewModel: Lazy<GameViewModel>,
    private val resp: ZmX5WebView.WVJBResponseCallback<Any>?,
    private val webview: ZmX5WebView
) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // viewModel.value creates the model on first use, which starts its newcomer request.
        // Nothing is answered here.
        ZmX5WebViewHelper.showNormalAdDialog(fragment, data.toString(), viewModel.value, resp ?: callback, webview)
    }
}
