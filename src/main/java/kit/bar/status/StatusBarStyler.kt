package kit.bar.status

import android.app.Activity
import android.view.View

/** Styles an activity's status bar: dark icons and text on a light bar when darkFont is set. */
class StatusBarStyler private constructor(private val activity: Activity) {

    private var darkFont = false

    fun darkFont(dark: Boolean): StatusBarStyler {
        darkFont = dark
        return this
    }

    fun apply() {
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (darkFont) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    companion object {
        fun with(activity: Activity) = StatusBarStyler(activity)
    }
}
