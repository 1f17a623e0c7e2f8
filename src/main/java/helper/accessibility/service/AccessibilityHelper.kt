package helper.accessibility.service

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.provider.Settings

/** Tells whether an accessibility service of the app runs, and opens the device's accessibility settings. */
class AccessibilityHelper private constructor() {

    @Suppress("DEPRECATION")
    fun isServiceRunning(service: Class<*>, context: Context): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Int.MAX_VALUE)
            .any { it.service.className == service.name }

    fun openSettings(context: Context) =
        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    companion object {
        val instance = AccessibilityHelper()
    }
}
