package com.zm.module.task.component

import androidx.fragment.app.Fragment
import com.zm.module.task.viewmodel.GameViewModel

/** Shows the game ad dialog with the server's coins. */
class GameAdObserver(fragment: Fragment, viewModel: Lazy<GameViewModel>, resp: ZmX5WebView.WVJBResponseCallback<Any>?, webview: ZmX5WebView) :
    CoinObserver(fragment, viewModel, resp, webview, ZmX5WebViewHelper::showGameAdDialog)
