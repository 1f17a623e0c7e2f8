package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.json.JSONObject

/** The page's showGuessDialog: a reward video for a guess, then the exchange dialog with the page's coins. */
class ShowGuessDialogHandler(private val fragment: Fragment, container: ViewGroup, private val webview: ZmX5WebView) :
    VideoRewardHandler(fragment, container, webview, "in_guess_video") {

    /**
     * Replaces the default "1". After the video, the dialog gets the page's data and the callback
     * to answer with.
     */
    override fun onReward(json: JSONObject, callback: ZmX5WebView.WVJBResponseCallback<Any?>) =
        ZmX5WebViewHelper.showDialog(fragment, json.toString(), callback, webview)
}
