package com.zm.common

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.zm.common.router.KueRouter

open class BaseFragment : Fragment() {

    val router = KueRouter

    /** Set when a back press is to be swallowed once. */
    var isPressBackFaked = false

    private var firstVisible = true
    private var lastClickTime = 0L

    /** Runs once, the first time the page is resumed while not hidden. */
    open fun onFragmentFirstVisible() {}

    /** True when the page took the back press. */
    open fun onBackPressed(): Boolean = false

    override fun onResume() {
        super.onResume()
        checkFirstVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        checkFirstVisible()
    }

    private fun checkFirstVisible() {
        // Checked on resume and on unhide, since a hidden page can be resumed without being seen.
        if (firstVisible && isResumed && !isHidden) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    /** False for a second click within [CLICK_WINDOW] ms of the last one. */
    fun canClick(): Boolean {
        val now = System.currentTimeMillis()
        // Every call resets the window, a refused one too: clicks 1500 ms apart keep being
        // refused.
        val can = now - lastClickTime > CLICK_WINDOW
        lastClickTime = now
        return can
    }

    /**
     * Uses the application context, so it works after the page is detached.
     */
    fun toast(msg: String, duration: Int = Toast.LENGTH_SHORT) =
        Toast.makeText(BaseApplication.app, msg, duration).show()

    fun toast(resId: Int) = toast(getString(resId))

    companion object {
        const val CLICK_WINDOW = 2000L
    }
}
