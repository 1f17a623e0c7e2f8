package testing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.zm.common.router.KueRouter
import com.zm.module.task.R
import com.zm.module.task.component.ActiveFragment
import com.zm.module.task.component.ZmX5WebView
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** The web view's shadow that keeps every script sent to the page: the page's side of the bridge. */
@Implements(WebView::class)
class PageShadow : ShadowWebView() {
    val scripts = mutableListOf<String>()

    @Implementation
    public override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        // Only recorded: no script runs and the callback is never called.
        scripts.add(script)
    }
}

/** The device web view's reading of a file chooser's result: the chosen file, or null when cancelled. */
@Implements(WebChromeClient.FileChooserParams::class)
class FileChooserShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
            if (resultCode == Activity.RESULT_OK) data?.data?.let { arrayOf(it) } else null
    }
}

/** Opens the H5 page [path] with [url] in the launched app and returns it. */
fun openPage(url: String, path: String = "/module_task/page"): ActiveFragment {
    KueRouter.push(path, mapOf("url" to url))
    // Lets the routed fragment be added before it is read.
    idle()
    // Throws ClassCastException when the current fragment is not an ActiveFragment.
    return KueRouter.currentFragment as ActiveFragment
}

val ActiveFragment.webview: ZmX5WebView get() = requireView().findViewById(R.id.webview_real)

/** The messages that the app sent to the page, in order. */
fun ZmX5WebView.sentToPage(): List<JSONObject> = Shadow.extract<PageShadow>(this).scripts.map {
    // Each script is taken as a call with one JSON argument, the text between the first "(" and
    // the last ")": f({"a":1}) gives {"a":1}.
    JSONObject(it.substringAfter("(").substringBeforeLast(")"))
}

/**
 * Shared across tests, so callback ids never repeat within a run: page_1, page_2, and so on.
 */
private var nextId = 0

/** Sends [handlerName] with [data] as the page does; returns the callback id of the answer. */
fun ZmX5WebView.fromPage(handlerName: String, data: Any? = null): String {
    val id = "page_${++nextId}"
    onMessage(JSONObject().put("handlerName", handlerName).put("data", data).put("callbackId", id).toString())
    idle()
    return id
}

/** The app's answer to the page's message [id], or null while none has come. */
fun ZmX5WebView.answerTo(id: String): Any? =
    sentToPage().firstOrNull { it.optString("responseId") == id }?.opt("responseData")

/** Sends [handlerName] with [data] as the page does and waits for the app's answer. */
fun ZmX5WebView.ask(handlerName: String, data: Any? = null): Any? {
    val id = fromPage(handlerName, data)
    // Waits up to waitUntil's default ten seconds; an answer without responseData never ends the
    // wait.
    waitUntil { answerTo(id) != null }
    return answerTo(id)
}
