package app

import android.app.Activity
import android.app.ActivityManager
import android.content.IntentFilter
import android.os.Bundle
import android.os.Process
import com.dorvalor.plugin.receiver.ReportReceiver
import com.zm.common.BaseApplication
import com.zm.common.Kue
import com.zm.common.livedata.HotStartLiveData
import com.zm.common.router.KueRouter
import com.zm.sdk.launcher.componen.ZLauncherApplication
import sdk.report.core.config.ConfigManager

class MyApplication : ZLauncherApplication() {

    override fun onCreate() {
        super.onCreate()
        // Kue.kue is lateinit: anything that reaches preferences or HTTP through it must run after
        // this line.
        Kue.kue = Kue(this)
        KueRouter.init(this)
        // The report plug-in's receiver hears the actions that its config lists, as its loader would register it.
        ConfigManager.getInstance(this).config?.reportActions?.let { actions ->
            registerReceiver(ReportReceiver(), IntentFilter().apply { actions.forEach { addAction(it) } })
        }
        coldStart = true
        // Registered last; from the first activity start on, the tracker reads and clears
        // coldStart.
        registerActivityLifecycleCallbacks(StartTracker())
    }

    /**
     * Clears the cold start once no activity of the app is started: the app went to the background;
     * an activity started after that is a hot start.
     */
    private class StartTracker : ActivityLifecycleCallbacks {
        private var startedCount = 0

        override fun onActivityStarted(activity: Activity) {
            // Only a start from zero counts, since moving between the app's own activities keeps
            // the count above zero. The first start after launch is still cold, so it posts
            // nothing.
            if (startedCount++ == 0 && !coldStart) HotStartLiveData.post(true)
        }

        override fun onActivityStopped(activity: Activity) {
            // The last started activity stopped: from now on each start from zero posts a hot
            // start.
            if (--startedCount == 0) coldStart = false
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * isMainProcess is false when the system lists no processes, or none with this pid.
     */
    companion object {
        /**
         * Each process of the app has its own copy.
         */
        private var coldStart = true

        /** True until the app has gone to the background once since it started. */
        fun isColdStart() = coldStart

        /** True in the app's own process, not in one of its other processes. */
        fun isMainProcess() = (BaseApplication.app.getSystemService(ACTIVITY_SERVICE) as ActivityManager)
            .runningAppProcesses?.find { it.pid == Process.myPid() }?.processName == BaseApplication.app.packageName
    }
}
