package lib.common.base.polling

import com.zm.common.util.MainLooper

/**
 * Runs a check on the main thread after a delay and then at an interval, until the check returns
 * true (then onComplete) or the polling is stopped.
 */
class PollingCheck private constructor() {

    interface Callback {
        fun onCheck(checkCount: Int): Boolean
        fun onComplete()
    }

    private var callback: Callback? = null
    private var interval = 0L
    private var count = 0

    private val tick = object : Runnable {
        override fun run() {
            val current = callback ?: return
            // count is 1 on the first check.
            if (current.onCheck(++count)) {
                stop()
                // Stopped before onComplete, so onComplete may start a new polling without it
                // being undone.
                current.onComplete()
            } else if (callback != null) {
                MainLooper.instance.postDelayed(this, interval)
            }
        }
    }

    fun start(delay: Long, interval: Long, callback: Callback) {
        // A new start cancels any polling still pending.
        stop()
        this.interval = interval
        this.callback = callback
        count = 0
        MainLooper.instance.postDelayed(tick, delay)
    }

    fun stop() {
        callback = null
        MainLooper.instance.removeCallbacks(tick)
    }

    companion object {
        fun get() = PollingCheck()

        fun stop(check: PollingCheck?) {
            check?.stop()
        }
    }
}
