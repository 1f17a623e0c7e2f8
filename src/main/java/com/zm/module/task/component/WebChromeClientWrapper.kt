package com.zm.module.task.component

import android.net.Uri
import androidx.fragment.app.Fragment
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/** Hands the page's progress on to [client], and opens the page's file chooser for its answer. */
class WebChromeClientWrapper(private val fragment: Fragment, private val client: WebChromeClient) : WebChromeClient() {

    /**
     * Only progress goes to client. Other events get WebChromeClient's defaults.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) = client.onProgressChanged(view, newProgress)

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A chooser that is still open is answered first: the page waits for each answer.
        ZmX5WebViewHelper.uploadMessage?.onReceiveValue(null)
        // Kept for the chooser's result, which arrives later.
        ZmX5WebViewHelper.uploadMessage = filePathCallback
        ZmX5WebViewHelper.openImageChooserActivity(fragment, fileChooserParams?.createIntent())
        // true tells the web view that filePathCallback will be answered.
        return true
    }
}
