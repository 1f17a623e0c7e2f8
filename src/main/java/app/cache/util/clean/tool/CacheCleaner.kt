package app.cache.util.clean.tool

import android.content.Context

/** Deletes the app's cache files: everything in its internal and external cache folders. */
object CacheCleaner {
    fun clearAllCache(context: Context) {
        // The cache folders themselves stay; a missing external cache or an unreadable folder is
        // skipped.
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
