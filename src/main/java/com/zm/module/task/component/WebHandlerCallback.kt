package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Shows the ad that a loaded page's url names (adname) in [container]. */
class WebHandlerCallback(private val fragment: Fragment, private val container: ViewGroup) : (String) -> Unit {

    override fun invoke(url: String) = ZmX5WebViewHelper.showAd(url, fragment, container)
}
