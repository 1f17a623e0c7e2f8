package com.zm.module.task.component

import pay.WxPay

/** The page's payByWX: pays the order through WeChat Pay and answers "1" when it is paid, else "0". */
object PayByWxHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // WxPay.pay gets the page's data as its string form.
        callback.onResult(if (WxPay.pay(data.toString())) "1" else "0")
    }
}
