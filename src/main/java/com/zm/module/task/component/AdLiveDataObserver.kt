package com.zm.module.task.component

import ad.AdInfo
import ad.AdPoolFactory
import android.view.ViewGroup
import androidx.lifecycle.Observer

/** Loads the page's ad into [container] once it is there; the helper holds it. */
class AdLiveDataObserver(private val container: ViewGroup) : Observer<AdInfo> {

    override fun onChanged(value: AdInfo) {
        // A failed ad leaves the helper's ad as it was.
        if (value.success) ZmX5WebViewHelper.adView = AdPoolFactory.loadAd(value, container)
    }
}
