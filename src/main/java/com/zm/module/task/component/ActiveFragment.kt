/*
 * Hosts a bridged web page as a tab. The WebView comes from a preload pool when that WebView
 * already shows the target url; otherwise the layout's own WebView is used. The inflated layout is
 * cached, so later view creations return the same tree. onActivityCreated wires the refresh and
 * WX-bind observers, loads the url, and registers the bridge with a client that swaps in an error
 * panel when a load fails. A chrome client drives the progress bar and reveals the hidden WebView
 * once loading completes without error. The error panel retries on tap when the network is up.
 */
package com.zm.module.task.component

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import com.zm.common.TabFragment
import com.zm.common.util.LogUtils
import com.zm.common.util.PreloadWebView
import com.zm.module.task.R

import event.WebRefreshEvent

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_task_active.*

import livedata.WxBindStateLiveData

import util.NetUtil

import com.zm.module.task.component.ZmX5WebView as WVJBWebView
import com.zm.module.task.component.ZmX5WebViewHelper as WVJBWebViewHelper

class ActiveFragment: TabFragment(), service.ITaskFragment {
    /**
     * Called from outside through the task-fragment interface; it does nothing until onCreateView
     * has set webview.
     */
    override fun refresh() { if (::webview.isInitialized) WVJBWebViewHelper.refreshWebView(webview) }

    private lateinit var webview:WVJBWebView
    private lateinit var groupView: ViewGroup

    @JvmField
    @Autowired
    var url:String=""

    /**
     * Passed to loadUrl. It stays true unless the preloaded WebView is reused, in which case the
     * pool's isReload value decides.
     */
    private var reload:Boolean = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Any refresh event reloads the page while this fragment's view is active; observed per
        // view, so a recreated view adds no second observer.
        WebRefreshEvent.observe(viewLifecycleOwner, Observer {
            WVJBWebViewHelper.refreshWebView(webview)
        })

        // Only a resumed fragment reacts. Success (errorCode 0) reloads the page and shows a
        // toast. A failure shows its message only when the router's current location is this
        // page's route.
        WxBindStateLiveData.observe(viewLifecycleOwner, Observer {
            if (lifecycle.currentState==Lifecycle.State.RESUMED){
                if (it.errorCode == 0) {
                    WVJBWebViewHelper.refreshWebView(webview)
                    toast("绑定微信成功！")
                } else {
                    if (router.currentLocation == "/module_task/active") {
                        toast(it.errorMessage)
                    }
                }
            }
        })

        val args=arguments

        // initWebView must run before loadUrl so the chrome client and settings apply to the first
        // load.
        initWebView()
        WVJBWebViewHelper.loadUrl(webview,url,args,reload)

        // A true no_bar argument hides the app bar; missing arguments or a false flag leave it
        // shown.
        args?.getBoolean("no_bar",false)?.let {
            if(it){
                app_bar.visibility=View.GONE
            }
        }

        // Both onReceivedError overloads show the error panel; the platform calls one or the other
        // depending on its API level. shouldInterceptRequest only logs and then returns the
        // default response, and request!! throws if the request is null.
        WVJBWebViewHelper.registerHandler(this,webview,root_view,object : WebViewClient(){
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                LogUtils.tag("ActiveFragmentTag").d("showErrorView1")
                showErrorView()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                LogUtils.tag("ActiveFragmentTag").d("showErrorView2")
                showErrorView()
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                LogUtils.tag("ActiveFragmentTag").d("url = ${request!!.url}")
                return super.shouldInterceptRequest(view, request)
            }
        })

        // A reused preloaded WebView may already be at 100, which hides the bar at once. A fresh
        // one reports a low value, which shows the bar.
        progressView.visibility = if (webview.progress < 80) View.VISIBLE else View.GONE

        initClicks()
    }
    private fun initClicks() {
        // Retry: with a connection, this hides the panel, shows progress and reloads. The WebView
        // stays hidden until the chrome client sees 100 with the panel gone.
        clNetError.setOnClickListener {
            if (NetUtil.isConnected()) {
                clNetError.visibility = View.GONE
                progressView?.visibility = View.VISIBLE
                WVJBWebViewHelper.refreshWebView(webview)
            } else {
                toast(R.string.tip_net_error)
            }
        }

    }


    /**
     * Returning true consumes the back press at once. The router navigates back only if the
     * clickBack handler answers "0"; any other reply keeps the user on the page. On any other url,
     * false leaves back handling to the host.
     */
    override fun onBackPressed(): Boolean {
        if(::webview.isInitialized){
            // on the activity page the page itself decides whether to leave
            if (webview.url?.startsWith("https://h5-active.example") == true){
                webview.callHandler("clickBack",null,object :WVJBWebView.WVJBResponseCallback<Any>{
                    override fun onResult(data: Any?) {
                        if(data=="0"){
                            router.back()
                        }
                    }
                })
                return true
            }
        }
        return false
    }

    /**
     * Does nothing when detached. Otherwise it registers the progress client and enables file
     * access with default caching.
     */
    private fun initWebView() {
        if (context == null) {
            return
        }
        WVJBWebViewHelper.registerWebChromeClient(this, webview,MyWebCromeClient())

        val settings: WebSettings = webview.settings
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    inner class MyWebCromeClient : WebChromeClient() {

        /**
         * At 100 the progress bar hides; below 100 it tracks the value. A WebView hidden by
         * showErrorView becomes visible again only at 100 with the error panel gone, so a failed
         * load keeps the panel on screen.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress == 100) {
                progressView?.visibility = View.GONE
            } else {
                progressView?.setProgress(newProgress)
            }
            if (webview.visibility == View.GONE) {
                if (clNetError.visibility == View.GONE && newProgress == 100) {
                    webview.visibility = View.VISIBLE
                }
            }

            super.onProgressChanged(view, newProgress)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated only once per fragment instance, so recreated views reuse the
        // same WebView and its loaded page.
        if(!::groupView.isInitialized){
            groupView = inflater.inflate(R.layout.fragment_task_active, container, false) as ViewGroup

            val webViewReal = groupView.findViewById<WVJBWebView>(R.id.webview_real)
            webview = PreloadWebView.getInstance().getWebView(activity)
            // reuse the preloaded WebView when it already shows this page
            if(webview.url?.contains(url) == true){
                groupView.removeView(webViewReal)
                val layoutParams: CoordinatorLayout.LayoutParams = CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT)
                layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
                groupView.addView(webview,layoutParams)
                reload = PreloadWebView.getInstance().isReload
            }else{
                webview = webViewReal
                reload = true
            }
        }
        return groupView
    }
    /**
     * Hiding the WebView here lets onProgressChanged reveal it again after a later complete load.
     */
    private fun showErrorView() {
        clNetError.visibility = View.VISIBLE
        webview.visibility = View.GONE
    }
    private val PERMISSIONS_REQUEST_CODE = 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper gets the first claim on every result; results it does not claim go to the
        // default handling.
        if (!WVJBWebViewHelper.onActivityResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        if(::webview.isInitialized){
            // The cached groupView keeps the WebView across view recreation, so it is destroyed
            // only with the fragment.
            webview.destroy()
        }
    }

    /**
     * Pauses the WebView with the fragment and ends the analytics page timing under the class's
     * simple name.
     */
    override fun onPause() {
        super.onPause()
        if(::webview.isInitialized){
            webview.onPause()
        }
        MobclickAgent.onPageEnd(ActiveFragment::class.java.simpleName)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSIONS_REQUEST_CODE -> {
                toast(permissions.size.toString())
            }
        }
    }

    /**
     * Resumes the WebView and starts the analytics page timing that onPause ends.
     */
    override fun onResume() {
        super.onResume()
        if(::webview.isInitialized){
            webview.onResume()
        }
        MobclickAgent.onPageStart(ActiveFragment::class.java.simpleName)
    }

    override fun getPageName(): String = "ll_page"
}
