package com.zm.module.task.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel

/** Shows the game ad dialog with the server's coins; [resp], when given, hears 1. */
class GameAdObserver(
    private val fragment: Fragment,
    private val viewModel: Lazy<GameViewModel>,
    private val resp: ZmX5WebView.WVJBResponseCallback<Any>?,
    private val webview: ZmX5WebView
) : Observer<GameCoinEntity?> {

    override fun onChanged(value: GameCoinEntity?) {
        ZmX5WebViewHelper.showGameAdDialog(fragment, value, viewModel.value, webview)
        resp?.onResult(1)
    }
}
