package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** The page's videoAd: a reward video for the page. */
class VideoAdHandler(fragment: Fragment, container: ViewGroup, webview: ZmX5WebView) :
    VideoRewardHandler(fragment, container, webview, "in_task_video")
