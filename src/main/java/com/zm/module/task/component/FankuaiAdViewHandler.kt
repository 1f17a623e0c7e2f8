package com.zm.module.task.component

import ad.AdInfo
import ad.AdViewFactory
import androidx.lifecycle.Observer
import org.json.JSONObject

/** The block game's fankuaiAdView: asks for the ad of its adName; "1" when there is one. */
object FankuaiAdViewHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // No ad for that name answers "0" at once.
        val ad = AdViewFactory.requestAd(JSONObject(data.toString()).getString("adName")) ?: return callback.onResult("0")
        // observeForever must be called on the main thread.
        ad.observeForever(object : Observer<AdInfo> {
            override fun onChanged(info: AdInfo) {
                // Removed at the first value, so the page is answered once and the ad isn't held.
                ad.removeObserver(this)
                callback.onResult(if (info.success) "1" else "0")
            }
        })
    }
}
