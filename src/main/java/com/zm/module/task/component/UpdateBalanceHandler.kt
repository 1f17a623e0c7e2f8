package com.zm.module.task.component

import livedata.ShoesReawrdLiveData

/** The page's updateBalance: the user's balance is fetched again. */
object UpdateBalanceHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // The answer does not reflect whether the refresh succeeds.
        ShoesReawrdLiveData.instance.refresh()
        callback.onResult("1")
    }
}
