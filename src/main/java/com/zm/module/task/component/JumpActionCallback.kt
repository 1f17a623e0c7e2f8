package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel

/** The jump dialog's watched video: claims the reward of its type, then calls the page's callBack. */
class JumpActionCallback(private val model: GameViewModel, webView: ZmX5WebView) :
    NormalAdCallback(webView, ZmX5WebViewHelper.jumpJsonObject.optString("callBack")) {

    override fun invoke() {
        // Same as GameAdWatchCallback, but reads jumpJsonObject, which ShowJumpAdDialogHandler
        // sets.
        model.reward(ZmX5WebViewHelper.jumpJsonObject.optInt("type"))
        super.invoke()
    }
}
