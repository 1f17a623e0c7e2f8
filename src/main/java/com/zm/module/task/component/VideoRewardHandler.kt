package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.json.JSONObject
import utils.NormalAdDialogUtils

/**
 * Plays a reward video in [container] for the page, whose music pauses meanwhile; once it is
 * watched, [onReward] runs, which tells the page "1".
 */
open class VideoRewardHandler(
    private val fragment: Fragment,
    private val container: ViewGroup,
    private val webview: ZmX5WebView,
    private val adName: String
) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // Data that is not JSON gives an empty object, so this handler's own ad slot is used.
        val json = runCatching { JSONObject(data.toString()) }.getOrDefault(JSONObject())
        ZmX5WebViewHelper.onPauseMusic(webview)
        // Music resumes and the page is answered only from the helper's callback, not when the
        // video starts.
        NormalAdDialogUtils.showRewardVideoAd(fragment, container, adName(json)) {
            ZmX5WebViewHelper.onResumeMusic(webview)
            onReward(json, callback)
        }
    }

    /** The ad slot: the page's adName, else this handler's own. */
    protected open fun adName(json: JSONObject): String = json.optString("adName", adName)

    /**
     * Subclasses replace this to claim a reward or show a dialog. Each must still answer the
     * callback.
     */
    protected open fun onReward(json: JSONObject, callback: ZmX5WebView.WVJBResponseCallback<Any?>) = callback.onResult("1")
}
