package app.settings

import com.zm.sdk.launcher.componen.ZLauncherApplication

object SettingsHolder {

    /**
     * Fixed when made; getConfig makes a new Config on each call and never returns null.
     */
    class Config(private val peasWalkApp: Boolean) {
        fun isPeasWalkApp() = peasWalkApp
    }

    /**
     * The peaswalk shell is this app when its build's application id is the running package.
     */
    fun getConfig(): Config? =
        Config(com.ys.peaswalk.BuildConfig.APPLICATION_ID == ZLauncherApplication.getContext().packageName)
}
