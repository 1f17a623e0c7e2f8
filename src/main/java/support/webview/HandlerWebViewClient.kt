package support.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zm.common.router.KueRouter

/**
 * The H5 page's client: hands each event on to [client] and each loaded page's url to [onPageLoaded].
 * With [openLinksAsPages] set (its url carried jumpyket6=2), the links that the page opens open as
 * new H5 pages.
 */
class HandlerWebViewClient(
    private val client: WebViewClient?,
    private val openLinksAsPages: Boolean,
    private val onPageLoaded: (String) -> Unit
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (openLinksAsPages && request != null) {
            KueRouter.push("/module_task/page", mapOf("url" to request.url.toString()))
            return true
        }
        return client?.shouldOverrideUrlLoading(view, request) ?: false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        client?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        client?.onPageFinished(view, url)
        url?.let(onPageLoaded)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        client?.onReceivedError(view, request, error)
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        @Suppress("DEPRECATION")
        client?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
        client?.shouldInterceptRequest(view, request)
}
