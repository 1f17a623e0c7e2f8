package com.zm.common.util

import android.util.Log

/**
 * The app's one logger; the other logger names in the code are imports of this object.
 */
object LogUtils {

    class Tagged(private val tag: String) {
        fun d(msg: Any?) = Log.d(tag, text(msg))
        fun i(msg: Any?) = Log.i(tag, text(msg))
        fun w(msg: Any?) = Log.w(tag, text(msg))
        fun e(msg: Any?) = Log.e(tag, text(msg))
    }

    private const val TAG = "LogUtils"

    private fun text(msg: Any?) = if (msg is Throwable) Log.getStackTraceString(msg) else msg.toString()

    fun tag(tag: String) = Tagged(tag)

    fun debug(tag: String, msg: String) = tag(tag).d(msg)

    fun e(tag: String, msg: String) = tag(tag).e(msg)

    fun info(msg: String) = tag(TAG).i(msg)

    fun warn(msg: String) = tag(TAG).w(msg)

    fun error(e: Throwable) = tag(TAG).e(e)
}
