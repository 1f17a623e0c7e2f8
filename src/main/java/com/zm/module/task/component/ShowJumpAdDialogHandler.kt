package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel
import org.json.JSONObject

/** The page's showJumpAdDialog: keeps the page's offer and asks the server for the coins; the jump dialog shows them. */
class ShowJumpAdDialogHandler(private val viewModel: Lazy<GameViewModel>) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // Kept for JumpActionCallback's later type and callBack.
        ZmX5WebViewHelper.jumpJsonObject = JSONObject(data.toString())
        // "1" only means the request has started; the coins come through jumpLiveData.
        viewModel.value.loadJump(ZmX5WebViewHelper.jumpJsonObject)
        callback.onResult("1")
    }
}
