package utils.webview

import android.net.Uri
import configs.Constants

/** The url that a page loads: the app's platform, version and user id added to its query where it lacks them. */
fun String.prepareUrl(): String {
    val uri = Uri.parse(this)
    if (!uri.isHierarchical) return this
    val builder = uri.buildUpon()
    mapOf("platform" to "android", "version" to Constants.VERSION, "uid" to Constants.UID).forEach { (name, value) ->
        if (uri.getQueryParameter(name) == null) builder.appendQueryParameter(name, value)
    }
    return builder.build().toString()
}
