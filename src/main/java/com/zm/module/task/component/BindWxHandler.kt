package com.zm.module.task.component

import livedata.WxBindStateEntity
import livedata.WxBindStateLiveData
import wxapi.WxSignIn

/** The page's bindWx: binds the user's WeChat; the result goes to WxBindStateLiveData and the page. */
object BindWxHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        WxSignIn.authorize { code ->
            WxBindStateLiveData.postValue(if (code != null) WxBindStateEntity(0) else WxBindStateEntity(-1, errorMessage = "微信授权失败"))
            // The page hears "1" on success, "0" otherwise.
            callback.onResult(if (code != null) "1" else "0")
        }
    }
}
