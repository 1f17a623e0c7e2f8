package com.zm.common.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ZMThreadUtils {

    /** Runs [task] on a background thread after [delayMillis]. */
    fun runDelayInSubThread(delayMillis: Long, task: () -> Unit) {
        // Tied to no lifecycle, so the task still runs after its caller is gone.
        GlobalScope.launch(Dispatchers.IO) {
            delay(delayMillis)
            task()
        }
    }
}
