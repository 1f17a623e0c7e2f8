package com.zm.sdk.launcher.componen

import android.content.Context
import com.zm.common.BaseApplication

open class ZLauncherApplication : BaseApplication() {

    companion object {
        @JvmStatic
        fun getContext(): Context = app
    }
}
