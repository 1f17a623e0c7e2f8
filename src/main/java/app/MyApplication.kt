package app

import android.app.Activity
import android.os.Bundle
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.sdk.launcher.componen.ZLauncherApplication

class MyApplication : ZLauncherApplication() {

    override fun onCreate() {
        super.onCreate()
        Kue.kue = Kue(this)
        KueRouter.init(this)
        coldStart = true
        registerActivityLifecycleCallbacks(StartTracker())
    }

    /** Clears the cold start once no activity of the app is started: the app went to the background. */
    private class StartTracker : ActivityLifecycleCallbacks {
        private var started = 0

        override fun onActivityStarted(activity: Activity) {
            started++
        }

        override fun onActivityStopped(activity: Activity) {
            if (--started == 0) coldStart = false
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private var coldStart = true

        /** True until the app has gone to the background once since it started. */
        fun isColdStart() = coldStart
    }
}
