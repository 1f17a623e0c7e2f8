package com.zm.module.task.component

import androidx.fragment.app.Fragment
import com.zm.module.task.viewmodel.GameViewModel
import org.json.JSONObject

/** The page's showGameAdDialog: keeps the page's game result and asks the server for the coins; the game ad dialog shows them. */
class ShowGameAdDialogHandler(
    private val viewModel: Lazy<GameViewModel>,
    private val resp: ZmX5WebView.WVJBResponseCallback<Any>?,
    fragment: Fragment,
    webview: ZmX5WebView
) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // Kept for GameAdWatchCallback, which reads its type and callBack later.
        ZmX5WebViewHelper.gameJsonObject = JSONObject(data.toString())
        // The coins arrive later through adLiveData. "1" goes at once to resp if given, else to
        // the page.
        viewModel.value.loadGameAd(ZmX5WebViewHelper.gameJsonObject)
        (resp ?: callback).onResult("1")
    }
}
