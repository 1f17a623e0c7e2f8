package app.util.cache.storage.tools

import android.content.Context
import app.cache.util.clean.tool.CacheCleaner
import java.io.File

/** Measures and clears the app's cache. */
object CacheUtils {

    /**
     * Returns this same object.
     */
    val helper: CacheUtils get() = this

    /** The bytes of every file under [dir]. */
    fun calculate(dir: File): Long = dir.walk().filter { it.isFile }.sumOf { it.length() }

    /**
     * Empties both cache folders; calculate measures only the one folder it is given.
     */
    fun clear(context: Context) = CacheCleaner.clearAllCache(context)
}
