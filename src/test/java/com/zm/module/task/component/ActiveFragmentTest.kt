package com.zm.module.task.component

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.RadioButton
import com.zm.common.BaseApplication
import com.zm.common.router.KueRouter
import com.zm.king.HwMainFragment
import com.zm.module.task.R
import livedata.WxBindStateEntity
import livedata.WxBindStateLiveData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.PageShadow
import testing.idle
import testing.launchApp
import testing.openPage
import testing.sentToPage
import testing.webview
import utils.webview.prepareUrl

/** The H5 page screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageShadow::class])
class ActiveFragmentTest {

    private fun ActiveFragment.view(id: Int): View = requireView().findViewById(id)

    @Test
    fun theH5TabLoadsItsUrlAndShowsProgressUntilLoaded() {
        launchApp()
        val main = KueRouter.currentFragment as HwMainFragment
        main.requireView().findViewById<RadioButton>(1).performClick()
        idle()
        val tab = main.childFragmentManager.fragments.filterIsInstance<ActiveFragment>().single()
        // The tab loads its url after prepareUrl, not the raw string.
        assertEquals("https://h5.app.example/quiz/test".prepareUrl(), tab.webview.url)
        val chrome = shadowOf(tab.webview).webChromeClient
        // Progress below 100 keeps the progress view shown. Reaching 100 hides it.
        chrome.onProgressChanged(tab.webview, 50)
        assertEquals(View.VISIBLE, tab.view(R.id.progressView).visibility)
        chrome.onProgressChanged(tab.webview, 100)
        assertEquals(View.GONE, tab.view(R.id.progressView).visibility)
    }

    @Test
    fun aLoadErrorShowsTheErrorViewWhoseTapRetriesOnlyWithNetwork() {
        launchApp()
        val page = openPage("https://h5.app.example/e")
        @Suppress("DEPRECATION")
        shadowOf(page.webview).webViewClient.onReceivedError(page.webview, -2, "offline", page.webview.url)
        assertEquals(View.VISIBLE, page.view(R.id.clNetError).visibility)
        assertEquals(View.GONE, page.webview.visibility)

        val manager = BaseApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        // With no active network, a tap on the error view only toasts and the error view stays.
        connectivity.setActiveNetworkInfo(null)
        page.view(R.id.clNetError).performClick()
        assertEquals(page.getString(R.string.tip_net_error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, page.view(R.id.clNetError).visibility)

        connectivity.setActiveNetworkInfo(network)
        page.view(R.id.clNetError).performClick()
        assertEquals(View.GONE, page.view(R.id.clNetError).visibility)
        // Exactly one reload, which shows the offline tap did not reload.
        assertEquals(1, shadowOf(page.webview).reloadInvocations)
    }

    @Test
    fun backOnTheActivityPageLeavesOnlyWhenThePageAnswers0() {
        val activity = launchApp()
        openPage("https://h5.app.example/list")
        // The activity page is pushed over an ordinary page, so leaving it lands on
        // /module_task/page.
        val active = openPage("https://h5-active.example/draw", "/module_task/active")
        // Back does not leave at once. It sends clickBack to the page, and the page's answer is
        // tied back through responseId = callbackId. "1" stays and "0" leaves.
        fun backAnswered(answer: String) {
            activity.onBackPressed()
            val ask = active.webview.sentToPage().last()
            assertEquals("clickBack", ask.getString("handlerName"))
            active.webview.onMessage(JSONObject().put("responseId", ask.getString("callbackId")).put("responseData", answer).toString())
            idle()
        }
        backAnswered("1")
        assertEquals("/module_task/active", KueRouter.currentLocation)
        backAnswered("0")
        assertEquals("/module_task/page", KueRouter.currentLocation)

        val webview = (KueRouter.currentFragment as ActiveFragment).webview
        activity.onBackPressed()
        idle()
        // On an ordinary page, back pops without asking the page anything.
        assertTrue(webview.sentToPage().isEmpty())
        assertEquals(BaseActivityKingMain, KueRouter.currentLocation)

        // before any page has loaded, back leaves too
        openPage("", "/module_task/active")
        activity.onBackPressed()
        idle()
        assertEquals(BaseActivityKingMain, KueRouter.currentLocation)
    }

    @Test
    fun aRecreatedViewKeepsItsLiveWebView() {
        launchApp()
        val page = openPage("https://h5.app.example/keep")
        val webview = page.webview
        // Detach then attach rebuilds the fragment's view. The same web view must come back, not
        // destroyed.
        page.parentFragmentManager.beginTransaction().detach(page).commitNow()
        page.parentFragmentManager.beginTransaction().attach(page).commitNow()
        assertSame(webview, page.webview)
        assertFalse(shadowOf(webview).wasDestroyCalled())
    }

    @Test
    fun aWeChatBindReloadsAndToastsOrShowsItsErrorOnTheActivityPage() {
        launchApp()
        val page = openPage("https://h5-active.example/bind", "/module_task/active")
        // Code 0 toasts success and reloads once. Any other code toasts its errorMessage and adds
        // no reload.
        WxBindStateLiveData.value = WxBindStateEntity(0)
        assertEquals("绑定微信成功！", ShadowToast.getTextOfLatestToast())
        assertEquals(1, shadowOf(page.webview).reloadInvocations)
        WxBindStateLiveData.value = WxBindStateEntity(40029, errorMessage = "授权码无效")
        assertEquals("授权码无效", ShadowToast.getTextOfLatestToast())
        assertEquals(1, shadowOf(page.webview).reloadInvocations)
    }

    private companion object {
        /**
         * Route of the main screen that back finally returns to.
         */
        const val BaseActivityKingMain = "/module_king/main"
    }
}
