package utils

import android.content.Context

/**
 * Resolves the app's resources by name; 0 when there is no such resource or no context.
 */
object ResUtils {

    private fun getRes(context: Context?, name: String, type: String): Int =
        context?.resources?.getIdentifier(name, type, context.packageName) ?: 0

    fun getLayoutRes(context: Context?, name: String) = getRes(context, name, "layout")

    fun getIdRes(context: Context?, name: String) = getRes(context, name, "id")

    fun getBitmapRes(context: Context?, name: String) = getRes(context, name, "drawable")
}
