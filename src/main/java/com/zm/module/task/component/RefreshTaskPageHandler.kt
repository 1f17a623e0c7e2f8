package com.zm.module.task.component

import event.WebRefreshEvent

/** The page's refreshTaskPage: the H5 pages reload. */
object RefreshTaskPageHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // The event names no page, so it reaches every listener.
        WebRefreshEvent.post()
        callback.onResult("1")
    }
}
