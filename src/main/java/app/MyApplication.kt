package app

import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.sdk.launcher.componen.ZLauncherApplication

class MyApplication : ZLauncherApplication() {

    override fun onCreate() {
        super.onCreate()
        Kue.kue = Kue(this)
        KueRouter.init(this)
    }
}
