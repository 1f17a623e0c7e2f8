package kit.system.power.battery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.zm.common.util.MainLooper
import kit.ui.base.util.ActivityChecker

/** Asks the user to let the app run without the system's battery optimisation. */
object BatteryOptimizationHelper {

    /**
     * This is an object, so the delay is shared by all callers and the last setting wins.
     */
    private var checkDelay = 0L

    fun setCheckDelay(delayMillis: Long) {
        checkDelay = delayMillis
    }

    /**
     * After the check delay, while the app is still optimised, explains why with [title] and
     * [message] and then asks the system; its answer comes back to the activity under [requestCode].
     */
    fun requestIgnoreBatteryOptimization(activity: Activity, requestCode: Int, title: String, message: String) {
        // The check and the dialog both wait checkDelay ms on the main thread.
        MainLooper.instance.postDelayed({
            val power = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            // The activity may finish during the delay, and a dialog on it would throw. An app
            // that already ignores optimisation gets no prompt.
            if (ActivityChecker.isAlive(activity) && !power.isIgnoringBatteryOptimizations(activity.packageName)) {
                AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton("去设置") { _, _ ->
                        val uri = Uri.parse("package:" + activity.packageName)
                        // The system's answer reaches the activity's onActivityResult with
                        // requestCode.
                        activity.startActivityForResult(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, uri), requestCode)
                    }
                    .setNegativeButton("取消", null)
                    .show()
            }
        }, checkDelay)
    }

    /** Opens the system's list of battery optimisations. */
    fun openBatteryOptimizationSettings(activity: Activity) =
        activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
}
