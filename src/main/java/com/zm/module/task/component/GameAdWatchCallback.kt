package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel

/** The game ad dialog's watched video: claims the reward of the game's type, then calls the page's callBack. */
class GameAdWatchCallback(private val model: GameViewModel, webView: ZmX5WebView) :
    NormalAdCallback(webView, ZmX5WebViewHelper.gameJsonObject.optString("callBack")) {

    override fun invoke() {
        // type is read now, but callBack was read at construction. reward returns at once, so the
        // page's callBack runs before the server answers.
        model.reward(ZmX5WebViewHelper.gameJsonObject.optInt("type"))
        super.invoke()
    }
}
