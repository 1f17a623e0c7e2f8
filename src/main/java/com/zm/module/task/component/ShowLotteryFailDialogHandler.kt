package com.zm.module.task.component

import androidx.fragment.app.Fragment
import org.json.JSONObject

/** The page's showLotteryFailDialog: the coins given for a lottery without a prize. */
class ShowLotteryFailDialogHandler(private val fragment: Fragment) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // A missing or non-numeric coin, or a failing dialog, answers "0". getInt has no default.
        try {
            ZmX5WebViewHelper.showLotteryFailDialog(fragment, JSONObject(data.toString()).getInt("coin"))
            callback.onResult("1")
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
