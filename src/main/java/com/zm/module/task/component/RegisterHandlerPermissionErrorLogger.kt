package com.zm.module.task.component

import logging.core.TaggedLogger

/**
 * Logs a fixed message only; the Throwable itself is never recorded.
 */
object RegisterHandlerPermissionErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        TaggedLogger.withTag("Permissions").e("requestPermission onError")
    }

}
