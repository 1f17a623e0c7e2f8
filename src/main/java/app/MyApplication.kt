package app

import android.content.IntentFilter
import com.dorvalor.plugin.receiver.ReportReceiver
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.sdk.launcher.componen.ZLauncherApplication
import sdk.report.core.config.ConfigManager

class MyApplication : ZLauncherApplication() {

    override fun onCreate() {
        super.onCreate()
        Kue.kue = Kue(this)
        KueRouter.init(this)
        // The report plug-in's receiver hears the actions that its config lists, as its loader would register it.
        ConfigManager.getInstance(this).config?.reportActions?.let { actions ->
            registerReceiver(ReportReceiver(), IntentFilter().apply { actions.forEach { addAction(it) } })
        }
    }
}
