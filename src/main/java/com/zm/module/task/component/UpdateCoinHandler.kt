package com.zm.module.task.component

import livedata.CoinInfoLiveData

/** The page's updateCoin: the user's coin total is fetched again. */
object UpdateCoinHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // The page hears "1" without any check on the refresh.
        CoinInfoLiveData.refresh()
        callback.onResult("1")
    }
}
