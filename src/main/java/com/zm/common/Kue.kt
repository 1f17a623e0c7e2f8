package com.zm.common

import android.app.Application

/**
 * The app's framework handle: the application that preferences and HTTP calls are made from.
 */
class Kue(val app: Application) {

    companion object {
        /**
         * Set by MyApplication.onCreate; reading it earlier throws.
         */
        lateinit var kue: Kue
    }
}
