package com.zm.module.task.component

import com.google.gson.Gson
import com.zm.module.task.viewmodel.GameViewModel
import org.json.JSONObject

/** The block game's fankuaiWin: claims the win's reward of its type; answers the server's coins as JSON, or "0". */
object FankuaiWinHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // A missing type is sent as 0. The answer reaches the page from the IO thread that request
        // answers on.
        GameViewModel.request("task/reward", mapOf("type" to JSONObject(data.toString()).optInt("type"))) {
            callback.onResult(if (it != null) Gson().toJson(it) else "0")
        }
    }
}
