package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.json.JSONObject

/** The page's showNormalAdVideo: the reward video of the page's vedioAdName. */
class ShowNormalAdVideoHandler(fragment: Fragment, container: ViewGroup, webview: ZmX5WebView) :
    VideoRewardHandler(fragment, container, webview, "in_task_video") {

    /**
     * An empty or missing vedioAdName falls back to the page's adName, then to "in_task_video".
     */
    override fun adName(json: JSONObject): String = json.optString("vedioAdName").ifEmpty { super.adName(json) }
}
