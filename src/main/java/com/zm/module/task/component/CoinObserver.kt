package com.zm.module.task.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel

/** Shows a coin dialog ([show]) with the server's coins; [resp], when given, hears 1. */
open class CoinObserver(
    private val fragment: Fragment,
    private val viewModel: Lazy<GameViewModel>,
    private val resp: ZmX5WebView.WVJBResponseCallback<Any>?,
    private val webview: ZmX5WebView,
    private val show: (Fragment, GameCoinEntity?, GameViewModel, ZmX5WebView) -> Unit
) : Observer<GameCoinEntity?> {

    override fun onChanged(value: GameCoinEntity?) {
        // viewModel is first taken here, at the first value, not when the observer is made.
        show(fragment, value, viewModel.value, webview)
        // The page hears 1 after the dialog is shown, whatever the coins.
        resp?.onResult(1)
    }
}
