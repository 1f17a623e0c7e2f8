package kit.bar.status

import android.app.Activity
import com.zm.common.ImmersiveModeUtil

/** Styles an activity's status bar: dark icons and text on a light bar when darkFont is set. */
class StatusBarStyler private constructor(private val activity: Activity) {

    private var darkFont = false

    fun darkFont(dark: Boolean): StatusBarStyler {
        darkFont = dark
        return this
    }

    /**
     * Nothing changes until apply(); darkFont is false unless set.
     */
    fun apply() = ImmersiveModeUtil.setStatusBarDarkMode(activity, darkFont)

    companion object {
        fun with(activity: Activity) = StatusBarStyler(activity)
    }
}
