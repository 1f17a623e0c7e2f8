package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** The game page's showGameAdVedio: a reward video for the game. */
class ShowGameAdVedioHandler(fragment: Fragment, container: ViewGroup, webview: ZmX5WebView) :
    VideoRewardHandler(fragment, container, webview, "in_game_video")
