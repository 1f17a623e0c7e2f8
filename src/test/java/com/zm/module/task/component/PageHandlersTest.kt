package com.zm.module.task.component

import android.Manifest
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zm.common.BaseActivity
import com.zm.common.BaseApplication
import com.zm.common.Kue.Companion.kue
import com.zm.common.router.KueRouter
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.zm.module.share.ShadowWXApi
import com.zm.module.task.R
import configs.Constants
import configs.sp
import livedata.WxBindStateLiveData
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer
import testing.PageShadow
import testing.ask
import testing.fromPage
import testing.idle
import testing.openPage
import testing.sentToPage
import testing.waitUntil
import testing.webview

/** Each group of the page's handlers, from the page's message to its effect and answer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageShadow::class, ShadowWXApi::class])
class PageHandlersTest {

    /**
     * A fresh host activity is built for each test, and the page is opened on top of it.
     */
    private lateinit var host: ActivityController<BaseActivity>
    private lateinit var page: ActiveFragment
    private val server = StubServer.shared()

    @Before
    fun open() {
        host = Robolectric.buildActivity(BaseActivity::class.java).setup()
        idle()
        page = openPage("https://h5.app.example/task")
        // Cleared after opening, so later checks see only requests the test itself triggers.
        server.received.clear()
    }

    @After
    fun close() {
        // The WeChat request list is shared across tests and must be emptied after each one.
        host.pause().stop().destroy()
        ShadowWXApi.sent.clear()
    }

    private fun json(vararg pairs: Pair<String, Any>) = JSONObject(pairs.toMap())

    /**
     * Idles first so a dialog shown by posted work is committed before the lookup.
     */
    private fun dialog(tag: String): DialogFragment {
        idle()
        return page.parentFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun DialogFragment.tap(id: Int) {
        requireView().findViewById<TextView>(id).performClick()
        idle()
    }

    /**
     * Waits for a reward request and returns its "type", which the caller's data set. It reads the
     * last such request only.
     */
    private fun rewardType(): Int {
        waitUntil { server.last("/task/reward") != null }
        return server.last("/task/reward").json().get("type").asInt
    }

    /**
     * True if any message sent to the page used this handler name.
     */
    private fun pageHeard(name: String) = page.webview.sentToPage().any { it.optString("handlerName") == name }

    // 1. dialogs
    @Test
    fun showDialogShowsTheExchangeDialogWhoseConfirmTellsTheServerAndCloseThePage() {
        // showDialog answers the Int 1 while the other handlers answer the String "1".
        // assertEquals tells them apart.
        assertEquals(1, page.webview.ask("showDialog", json("coin" to 30, "buttonText" to "领取", "type" to 2)))
        val exchange = dialog("exchange")
        assertEquals("+30", exchange.text(R.id.tvCoin))
        assertEquals("领取", exchange.text(R.id.btnConfirm))
        exchange.tap(R.id.btnConfirm)
        assertEquals(2, rewardType())
        page.webview.ask("showDialog", json("coin" to 30))
        // Closing the dialog tells the page closeDialog.
        dialog("exchange").tap(R.id.tvClose)
        assertTrue(pageHeard("closeDialog"))
    }

    @Test
    fun signInShowDialogDoublesThroughTheVideoAndSignInShowDialog2OnlyShows() {
        assertEquals("1", page.webview.ask("signInShowDialog", json("coin" to 20, "type" to 1)))
        val checkIn = dialog("checkIn")
        assertEquals("看视频金币翻倍", checkIn.text(R.id.tvTitle))
        assertEquals("+20", checkIn.text(R.id.tvCoin))
        checkIn.tap(R.id.btnConfirm)
        assertEquals(1, rewardType())
        // Confirming also reports an event whose message starts with pd_c.
        assertTrue(ShadowLog.getLogsForTag("EventReporter").any { it.msg.startsWith("pd_c") })
        assertEquals("1", page.webview.ask("signInShowDialog2", json("coin" to 5)))
        // The second variant shows no title.
        assertEquals("", dialog("checkIn").text(R.id.tvTitle))
    }

    @Test
    fun theGameAndJumpDialogsShowTheServersCoinsAndTheirVideoClaimsAndTellsThePage() {
        // The dialog's coins come from the server, so it appears late and needs waitUntil. The
        // energy is sent as a String.
        assertEquals("1", page.webview.ask("showGameAdDialog", json("energy" to "5", "isSuccess" to true, "type" to 3, "callBack" to "onGame")))
        waitUntil { page.parentFragmentManager.findFragmentByTag("shoesGame") != null }
        val game = dialog("shoesGame")
        assertEquals("+30", game.text(R.id.tvCoin))
        assertEquals("挑战成功，体力 5", game.text(R.id.tvTitle))
        game.tap(R.id.btnConfirm)
        assertEquals(3, rewardType())
        assertTrue(pageHeard("onGame"))

        assertEquals("1", page.webview.ask("showJumpAdDialog", json("type" to 4, "buttonText" to "去看看")))
        waitUntil { page.parentFragmentManager.findFragmentByTag("showJump") != null }
        assertEquals("+40", dialog("showJump").text(R.id.tvCoin))
        assertEquals("去看看", dialog("showJump").text(R.id.btnConfirm))
    }

    @Test
    fun theLotteryFailAndNewcomerDialogsShowTheirCoins() {
        // A coin of -50 is shown as +50.
        assertEquals("1", page.webview.ask("showLotteryFailDialog", json("coin" to -50)))
        assertEquals("+50", dialog("shoesGame").text(R.id.tvCoin))
        dialog("shoesGame").tap(R.id.btnConfirm)

        page.webview.ask("showNewComerDialog", json("coin" to 66))
        // The newcomer dialog shows the coin with no plus sign. Confirming stores a value under
        // NEWCOMER_COIN asynchronously.
        assertEquals("66", dialog("shoesGame").text(R.id.tvCoin))
        dialog("shoesGame").tap(R.id.btnConfirm)
        waitUntil { kue.sp.getString("NEWCOMER_COIN", null) != null }
        page.webview.ask("showNewComerDialog", json())
        // With no coin in the data, the dialog shows 188, not the 66 confirmed before.
        assertEquals("188", dialog("shoesGame").text(R.id.tvCoin))
    }

    @Test
    fun showNormalAdDialogsVideoButtonClaimsItsTypeAndCallsThePagesCallBack() {
        // The key must be spelled vedioAdName. starNum 3 becomes three stars in the title.
        val data = json("coin" to 10, "type" to 4, "vedioAdName" to "in_x", "callBack" to "cb", "closeCallBack" to "ccb", "starNum" to 3)
        assertEquals(1, page.webview.ask("showNormalAdDialog", data))
        val normal = dialog("normalad")
        assertEquals("★★★", normal.text(R.id.tvTitle))
        normal.tap(R.id.btnConfirm)
        assertEquals(4, rewardType())
        assertTrue(pageHeard("cb"))
    }

    // 2. video ads
    @Test
    fun theVideoAdsPlayTheRewardVideoAndTellThePage() {
        // All four names answer "1" with the same type, so the last reward request carries 6. The
        // page hears stopMusic and startMusic around the video.
        for (name in listOf("signInVideoAd", "videoAd", "showGameAdVedio", "showNormalAdVideo")) {
            assertEquals(name, "1", page.webview.ask(name, json("type" to 6)))
        }
        assertEquals(6, rewardType())
        assertTrue(pageHeard("stopMusic") && pageHeard("startMusic"))
    }

    // 3. navigation
    @Test
    fun theNavigationHandlersOpenAndClosePages() {
        val webview = page.webview
        webview.fromPage("goWebViewPage", json("url" to "https://h5.app.example/a"))
        assertEquals("https://h5.app.example/a", (KueRouter.currentFragment as ActiveFragment).url)
        webview.ask("jumpWebView", json("url" to "https://h5.app.example/b"))
        // jumpWebView opens the active route, pushUrl the index route, and pushUri a route whose
        // url parameter becomes the page's url.
        assertEquals("/module_task/active", KueRouter.currentLocation)
        webview.ask("pushUrl", json("url" to "https://h5.app.example/c"))
        assertEquals("/module_task/index", KueRouter.currentLocation)
        webview.ask("pushUri", json("uri" to "/module_task/page?url=https://h5.app.example/d"))
        assertEquals("https://h5.app.example/d", (KueRouter.currentFragment as ActiveFragment).url)
        // goBack pops one page, back to the index route.
        assertEquals("1", webview.ask("goBack"))
        assertEquals("/module_task/index", KueRouter.currentLocation)
        assertEquals("1", webview.ask("showTaskTab"))
        assertEquals("/module_king/main", KueRouter.currentLocation)
        webview.ask("jumpBrowser", json("url" to "https://www.example.com/"))
        // jumpBrowser starts an ACTION_VIEW intent from the application context.
        val browser = shadowOf(BaseApplication.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.example.com/", browser.dataString)
    }

    // 4. values and account
    @Test
    fun valuesLoginClipboardWeChatBindAndPayment() {
        page.webview.ask("setValue", json("key" to "level", "value" to "7"))
        assertEquals("7", page.webview.ask("valueGet", json("key" to "level")))
        // While IS_TOURIST is true, both login checks answer "0". After it turns false,
        // checkLoginForLogin answers "1".
        Constants.IS_TOURIST = true
        assertEquals("0", page.webview.ask("checkLogin"))
        assertEquals("0", page.webview.ask("checkLoginForLogin"))
        Constants.IS_TOURIST = false
        assertEquals("1", page.webview.ask("checkLoginForLogin"))
        page.webview.ask("copyText", json("text" to "邀请码 42"))
        val clipboard = BaseApplication.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("邀请码 42", clipboard.primaryClip!!.getItemAt(0).text)
        // bindWx answers "1" and posts errorCode 0 to the bind live data.
        assertEquals("1", page.webview.ask("bindWx"))
        assertEquals(0, WxBindStateLiveData.value!!.errorCode)
        assertEquals("0", page.webview.ask("payByWX", json("order" to "o1")))
    }

    // 5. refresh and reports
    @Test
    fun refreshHandlersReloadThePageAndFetchTheBalance() {
        page.webview.ask("refreshTaskPage")
        assertEquals(1, shadowOf(page.webview).reloadInvocations)
        // refreshAndClear clears history and reloads, which makes the second reload.
        page.webview.ask("refreshAndClear")
        assertTrue(shadowOf(page.webview).wasClearHistoryCalled())
        assertEquals(2, shadowOf(page.webview).reloadInvocations)
        page.webview.ask("updateBalance")
        page.webview.ask("updateCoin")
        // Both fetches run asynchronously in either order, so the test waits for both paths.
        waitUntil { server.last("/task/balance") != null && server.last("/user/coinInfo") != null }
        page.webview.ask("sspEvent", json("en" to "ssp_show"))
        assertTrue(ShadowLog.getLogsForTag("EventReporter").any { it.msg.startsWith("ssp_show") })
    }

    // 6. the rest
    @Test
    fun soundSharingPermissionsDownloadsAppletAndTheBlockGame() {
        assertEquals("1", page.webview.ask("soundEffect"))
        // Cleared so single() below sees only the text share.
        ShadowWXApi.sent.clear()
        assertEquals("1", page.webview.ask("shareTextToWx", json("text" to "来玩", "type" to 5)))
        assertEquals("来玩", ((ShadowWXApi.sent.single() as SendMessageToWX.Req).message.mediaObject as WXTextObject).text)
        assertEquals(5, rewardType())
        assertEquals("1", page.webview.ask("newShareTextToWx", json("url" to "https://h5.app.example/s", "title" to "t")))
        // The webpage share is sent asynchronously, so the test waits for the second request.
        waitUntil { ShadowWXApi.sent.size == 2 }
        assertEquals("https://h5.app.example/s", ((ShadowWXApi.sent[1] as SendMessageToWX.Req).message.mediaObject as WXWebpageObject).webpageUrl)
        shadowOf(BaseApplication.app).grantPermissions(Manifest.permission.CAMERA)
        assertEquals("1", page.webview.ask("requestPermissions", json("permissions" to listOf(Manifest.permission.CAMERA))))
        page.webview.ask("downloadAPK", json("url" to "https://h5.app.example/app.apk"))
        val downloads = shadowOf(BaseApplication.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The download id is not fixed, so ids 0 and 1 are both tried.
        assertEquals("https://h5.app.example/app.apk", shadowOf((0L..1L).firstNotNullOf { downloads.getRequest(it) }).uri.toString())
        assertEquals("1", page.webview.ask("evokeApplet", json("userName" to "gh_1")))
        assertEquals("gh_1", (ShadowWXApi.sent.last() as WXLaunchMiniProgram.Req).userName)
        // fankuaiWin answers a JSON string, with coin 20 for type 2.
        assertEquals(20, JSONObject(page.webview.ask("fankuaiWin", json("type" to 2)) as String).getInt("coin"))
        assertEquals("1", page.webview.ask("fankuaiAdView", json("adName" to "in_fk")))
    }

    // the rules
    @Test
    fun showDialogFallsBackTo0AndEmptyAndSignInShowDialogAnswers0OnBadJson() {
        // Empty data falls back to coin 0 and the default exchange_confirm text.
        page.webview.ask("showDialog", json())
        assertEquals("+0", dialog("exchange").text(R.id.tvCoin))
        assertEquals(page.getString(R.string.exchange_confirm), dialog("exchange").text(R.id.btnConfirm))
        // A body that is not JSON makes signInShowDialog answer "0".
        assertEquals("0", page.webview.ask("signInShowDialog", "not json"))
    }

    @Test
    fun showNormalAdDialogReadsOnlyTheVedioAdNameKey() {
        page.webview.ask("showNormalAdDialog", json("videoAdName" to "in_x", "type" to 4, "callBack" to "cb"))
        dialog("normalad").tap(R.id.btnConfirm)
        assertTrue(pageHeard("cb"))
        // Gives a late reward request time to arrive before asserting none came. "videoAdName" is
        // not read, so no claim is made.
        Thread.sleep(300)
        assertTrue(server.received.none { it.path == "/task/reward" })
    }
}
