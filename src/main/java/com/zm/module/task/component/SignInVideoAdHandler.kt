package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.module.task.viewmodel.GameViewModel
import org.json.JSONObject

/** The page's signInVideoAd: the sign-in's reward video; once watched, the sign-in reward of its type is claimed. */
class SignInVideoAdHandler(fragment: Fragment, container: ViewGroup, webview: ZmX5WebView) :
    VideoRewardHandler(fragment, container, webview, "in_qd_video") {

    override fun onReward(json: JSONObject, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // The claim runs in the background and is not awaited. The page hears "1" straight after
        // it starts.
        GameViewModel.claim(json.optInt("type"))
        super.onReward(json, callback)
    }
}
