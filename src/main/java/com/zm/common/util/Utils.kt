package com.zm.common.util

object Utils {

    /**
     * Null, an empty text, collection, map or array is empty.
     */
    fun isEmpty(obj: Any?): Boolean = when (obj) {
        // Anything else, numbers and primitive arrays such as IntArray included, counts as not
        // empty.
        null -> true
        is CharSequence -> obj.isEmpty()
        is Collection<*> -> obj.isEmpty()
        is Map<*, *> -> obj.isEmpty()
        is Array<*> -> obj.isEmpty()
        else -> false
    }
}
