/*
 * Clears the cache through the cache helper on the calling thread, then posts the cache-cleared
 * display for owner onto the main thread.
 */
package com.ys.module.mine.component

import com.zm.common.BaseActivity
import app.util.cache.storage.tools.CacheUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal fun clearCache(owner: Any) {
    CacheUtils.helper.clear(BaseActivity.activity)
    GlobalScope.launch(Dispatchers.Main) {
        showCacheCleared(owner)
    }
}
