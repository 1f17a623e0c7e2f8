package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel

/** The common coin dialog's watched video: claims the reward of [type], then calls the page's callBack. */
class NormalAdVideoCallback(private val type: Int, webView: ZmX5WebView, callBack: String, private val model: GameViewModel) :
    NormalAdCallback(webView, callBack) {

    override fun invoke() {
        // The claim only starts here. The page's callBack runs before the server answers.
        model.reward(type)
        super.invoke()
    }
}
