package com.zm.common

import android.app.Application

open class BaseApplication : Application() {

    companion object {
        lateinit var app: Application
    }

    override fun onCreate() {
        super.onCreate()
        // app is lateinit: reading it before this line throws.
        app = this
    }
}
