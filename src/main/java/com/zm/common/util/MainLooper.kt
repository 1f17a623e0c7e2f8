package com.zm.common.util

import android.os.Handler
import android.os.Looper

class MainLooper private constructor() : Handler(Looper.getMainLooper()) {

    companion object {
        @JvmField
        val instance = MainLooper()

        fun getInstance() = instance
    }

    fun runOnUiThread(block: () -> Unit) {
        // On the main thread the block runs at once, before returning; from any other thread it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else post(block)
    }
}
