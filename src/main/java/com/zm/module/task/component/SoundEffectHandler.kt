package com.zm.module.task.component

import utils.RingUtils

/** The page's soundEffect: plays the click sound where the user keeps sounds on. */
object SoundEffectHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // RingUtils decides whether a sound plays; the answer is "1" either way.
        RingUtils.startBtnRing()
        callback.onResult("1")
    }
}
