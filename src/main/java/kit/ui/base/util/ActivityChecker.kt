package kit.ui.base.util

import android.app.Activity

/**
 * null counts as not alive, so callers need no null check of their own.
 */
object ActivityChecker {

    /** True for an activity that is neither finishing nor destroyed. */
    fun isAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
