package com.zm.module.task.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/** Lets go of the page's ad when the page is destroyed. */
class AdLifecycleObserver(private val fragment: Fragment) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Lets the destroyed page's ad go; removing itself makes this run once.
        ZmX5WebViewHelper.adView = null
        fragment.lifecycle.removeObserver(this)
    }
}
