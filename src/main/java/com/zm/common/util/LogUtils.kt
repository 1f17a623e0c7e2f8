package com.zm.common.util

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import configs.getSp

/**
 * The app's one logger; the other logger names in the code are imports of this object. Debug and
 * info lines are written while logging is enabled; warnings and errors always are.
 */
object LogUtils {

    class Tagged(private val tag: String) {
        fun d(msg: Any?) { if (enabled) Log.d(tag, text(msg)) }
        fun i(msg: Any?) { if (enabled) Log.i(tag, text(msg)) }
        fun w(msg: Any?) = Log.w(tag, text(msg))
        fun e(msg: Any?) = Log.e(tag, text(msg))
    }

    private const val TAG = "LogUtils"
    private const val LOG_ENABLE = "log_enable"

    /**
     * On until logAuto reads a stored switch; it is not persisted by itself.
     */
    private var enabled = true

    /**
     * A throwable becomes its stack trace; anything else uses toString, so null is written as
     * "null".
     */
    private fun text(msg: Any?) = if (msg is Throwable) Log.getStackTraceString(msg) else msg.toString()

    fun tag(tag: String) = Tagged(tag)

    /**
     * Goes through Tagged.d, so it is dropped while logging is off; e and warn never are.
     */
    fun debug(tag: String, msg: String) = tag(tag).d(msg)

    fun e(tag: String, msg: String) = tag(tag).e(msg)

    fun e(msg: Any?) = tag(TAG).e(msg)

    fun info(msg: String) = tag(TAG).i(msg)

    fun warn(msg: String) = tag(TAG).w(msg)

    fun error(e: Throwable) = tag(TAG).e(e)

    /** Stores whether debug and info lines are written; [logAuto] applies it. */
    fun setLogEnable(context: Context, enable: Boolean) =
        getSp(context).edit { putBoolean(LOG_ENABLE, enable) }

    /** Applies the stored log switch (on when none is stored). */
    fun logAuto(context: Context) {
        // Only takes effect when called; setLogEnable alone changes nothing until then.
        enabled = getSp(context).getBoolean(LOG_ENABLE, true)
    }
}
