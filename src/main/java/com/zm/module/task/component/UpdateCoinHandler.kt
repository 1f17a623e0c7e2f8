package com.zm.module.task.component

import livedata.ShoesReawrdLiveData

/** The page's updateCoin: the user's coins are fetched again. */
object UpdateCoinHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        ShoesReawrdLiveData.instance.refresh()
        callback.onResult("1")
    }
}
