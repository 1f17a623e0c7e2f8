/*
 * Logs one fixed error line under the "Permissions" tag, whatever Throwable arrives.
 */
package com.zm.module.task.component

import com.zm.common.util.LogUtils as TaggedLogger

object PermissionErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        TaggedLogger.tag("Permissions").e("requestPermission onError")
    }

}
