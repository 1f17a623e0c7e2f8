package com.zm.module.task.component

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract.Events
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import androidx.core.content.edit
import com.zm.common.BaseActivity
import com.zm.common.BaseApplication
import com.zm.common.Kue.Companion.kue
import com.zm.common.router.KueRouter
import configs.sp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer
import testing.FileChooserShadow
import testing.PageShadow
import testing.answerTo
import testing.ask
import testing.calendarEvents
import testing.fromPage
import testing.idle
import testing.installCalendar
import testing.launchApp
import testing.openPage
import testing.sentToPage
import testing.waitUntil
import testing.webview
import utils.download.install.AutoInstallService
import utils.webview.prepareUrl

/** The H5 helper and the rules it rests on: loading, reports, and the page's handlers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageShadow::class, FileChooserShadow::class])
class ZmX5WebViewHelperTest {

    /**
     * Both are requested together, so a denial arrives as two results.
     */
    private val calendar = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    private fun grant(vararg permissions: String) = shadowOf(BaseApplication.app).grantPermissions(*permissions)

    @Before
    fun calendar() = installCalendar()

    /**
     * A main-frame GET with a gesture and no redirect, as a tapped link looks.
     */
    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * The event's DTSTART as a Calendar, for reading day and time.
     */
    private fun start(event: ContentValues) = Calendar.getInstance().apply { timeInMillis = event.getAsLong(Events.DTSTART) }

    @Test
    fun theJumpMarkerIsDroppedAndMakesThePageOpenItsLinksAsPages() {
        launchApp()
        // jumpyket6 is dropped wherever it sits in the query, and the other parameters keep their
        // order.
        val marked = openPage("https://h5.app.example/game?x=1&jumpyket6=2")
        assertEquals("https://h5.app.example/game?x=1".prepareUrl(), marked.webview.url)
        assertEquals("https://h5.app.example/game?x=1".prepareUrl(), openPage("https://h5.app.example/game?jumpyket6=2&x=1").webview.url)
        // Only a page opened with the marker overrides link loading, opening each link as a new
        // page.
        assertTrue(shadowOf(marked.webview).webViewClient.shouldOverrideUrlLoading(marked.webview, link("https://h5.app.example/next")))
        idle()
        assertEquals("https://h5.app.example/next", (KueRouter.currentFragment as ActiveFragment).url)

        val plain = openPage("https://h5.app.example/plain")
        assertFalse(shadowOf(plain.webview).webViewClient.shouldOverrideUrlLoading(plain.webview, link("https://h5.app.example/n2")))
    }

    @Test
    fun aUrlWithReportSendsAllItsParametersAndOneWithoutSendsNothing() {
        launchApp()
        val server = StubServer.shared()
        server.received.clear()
        // The page without report must send nothing. The page with report sends every query
        // parameter, and only those: two fields here.
        openPage("https://h5.app.example/quiet?a=1")
        openPage("https://h5.app.example/task?report=1&tag=z")
        waitUntil { server.last("/task/reportUrl") != null }
        // Gives a duplicate report time to arrive, so the count of exactly one means something.
        Thread.sleep(300)
        assertEquals(1, server.received.count { it.path == "/task/reportUrl" })
        val report = server.last("/task/reportUrl").json()
        assertEquals("1", report.get("report").asString)
        assertEquals("z", report.get("tag").asString)
        assertEquals(2, report.size())
    }

    @Test
    fun getEquipmentInformationAnswersTheDeviceJson() {
        launchApp()
        val info = JSONObject(openPage("https://h5.app.example/me").webview.ask("getEquipmentInformation") as String)
        assertEquals("android", info.getString("platform"))
        assertEquals("识图答题", info.getString("projectname"))
        // Only the presence of these keys is checked, not their values.
        for (key in listOf("version", "token", "android_device_id", "udi", "uid", "qid", "app-id")) assertTrue(key, info.has(key))
    }

    @Test
    fun taskNotifyWithCalendarAccessWritesTheMessagesAndTheWeeklyReminders() {
        launchApp()
        grant(*calendar)
        assertEquals("1", openPage("https://h5.app.example/sign").webview.ask("taskNotify"))
        val titles = calendarEvents().map { it.getAsString(Events.TITLE) }
        // 11 events in all, with a sign-in message first.
        assertEquals(3 + 7 + 1, titles.size)
        assertTrue(titles[0].endsWith("签到领金币啦!"))
    }

    @Test
    fun taskNotifyDeniedLogsAndAnswers0() {
        val activity = launchApp()
        val webview = openPage("https://h5.app.example/sign").webview
        // fromPage returns the callback id that answerTo reads the reply by.
        val id = webview.fromPage("taskNotify")
        val request = shadowOf(activity).lastRequestedPermission
        // Denies both calendar permissions. The handler must answer "0", write nothing and log the
        // failure.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        idle()
        assertEquals("0", webview.answerTo(id))
        assertTrue(calendarEvents().isEmpty())
        assertTrue(ShadowLog.getLogsForTag("Permissions").any { it.msg.startsWith("requestPermission onFailure") })
    }

    @Test
    fun redBoxRainNotifyAddsTheReminderAtTheDayAndTime() {
        launchApp()
        grant(*calendar)
        // The day word here means tomorrow, and the time is taken to the second.
        val data = JSONObject().put("day", "明日").put("time", "20:15:00")
        assertEquals("1", openPage("https://h5.app.example/rain").webview.ask("redBoxRainNotify", data))
        val at = start(calendarEvents().single())
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR))
        assertEquals(listOf(20, 15, 0), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)))
    }

    @Test
    fun callPhoneWithThePermissionDialsTheNumber() {
        val activity = launchApp()
        grant(Manifest.permission.CALL_PHONE)
        // CALL_PHONE is granted first, so the number is dialled with ACTION_CALL and a tel: URI.
        assertEquals("1", openPage("https://h5.app.example/help").webview.ask("callPhone", JSONObject().put("phone", "10086")))
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:10086", call.dataString)
    }

    @Test
    fun bigDataOnEventReportsItsEventAndValues() {
        launchApp()
        val data = JSONObject().put("en", "task").put("en_sub", "click").put("kv_value", "a,b")
        openPage("https://h5.app.example/t").webview.fromPage("bigDataOnEvent", data)
        // en becomes the event name. en_sub and the comma-split kv_value make up the list, in that
        // order.
        assertTrue(ShadowLog.getLogsForTag("EventReporter").any { it.msg == "task [click, a, b]" })
    }

    @Test
    fun goWebViewPageOpensTheCustomerServiceActivityOrAPage() {
        val activity = launchApp()
        val webview = openPage("https://h5.app.example/t").webview
        // A url on this chat host opens CustomerServiceActivity with the url as an extra. A
        // relative path is resolved against the page's host.
        webview.fromPage("goWebViewPage", JSONObject().put("url", "https://ykf-webchat.7moor.com/chat"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CustomerServiceActivity::class.java.name, started.component!!.className)
        assertEquals("https://ykf-webchat.7moor.com/chat", started.getStringExtra("url"))
        webview.fromPage("goWebViewPage", JSONObject().put("url", "/faq"))
        assertEquals("https://h5.app.example/faq", (KueRouter.currentFragment as ActiveFragment).url)
    }

    @Test
    fun showAccessibilityDialogAnswersAtOnceWhenTheServiceRunsElseAfterTheUserTurnsItOn() {
        StubServer.shared()
        val controller = Robolectric.buildActivity(BaseActivity::class.java).setup()
        idle()
        val page = openPage("https://h5.app.example/apps")
        // The running services listed here decide whether AutoInstallService counts as on.
        val manager = shadowOf(BaseApplication.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        val running = listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(BaseApplication.app, AutoInstallService::class.java)
        })
        fun told() = page.webview.sentToPage().count { it.optString("handlerName") == "openAutoDownloadSuccess" }

        manager.setServices(running)
        // While it runs, the handler answers "1" and tells the page at once.
        assertEquals("1", page.webview.ask("showAccessibilityDialog", JSONObject().put("id", "t1")))
        assertEquals(1, told())

        manager.setServices(emptyList())
        // When it is off, the dialog is shown and the page is told nothing yet.
        page.webview.ask("showAccessibilityDialog", JSONObject().put("id", "t2"))
        assertNotNull(page.parentFragmentManager.findFragmentByTag("accessibilityDialog"))
        assertEquals(1, told())
        manager.setServices(running)
        // Pause and resume make the check run again. The service now runs, so the page is told
        // once more.
        controller.pause().resume()
        idle()
        assertEquals(2, told())
    }

    @Test
    fun aChosenFileReachesThePageOnceAndACancelledOneGivesNull() {
        val activity = launchApp()
        val webview = openPage("https://h5.app.example/upload").webview
        val answers = mutableListOf<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { answers.add(it) }
        fun choose(resultCode: Int, data: Intent?) {
            // Each opening of the chooser must call the callback exactly once: the URIs on OK,
            // null on cancel.
            shadowOf(webview).webChromeClient.onShowFileChooser(webview, callback, null)
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, resultCode, data)
            idle()
        }
        val picture = Uri.parse("content://media/picture/1")
        choose(Activity.RESULT_OK, Intent().setData(picture))
        assertEquals(listOf(picture), answers.single()!!.toList())
        choose(Activity.RESULT_CANCELED, null)
        assertEquals(2, answers.size)
        assertNull(answers[1])
    }

    // the rules
    @Test
    fun updateCalendarRefreshesOnlyOnceADay() {
        launchApp()
        grant(*calendar)
        val page = openPage("https://h5.app.example/t")
        // A stored date in the past forces a refresh. Today's date is then stored, so a second
        // call the same day adds nothing.
        kue.sp.edit { putString("ONCEADAY", "2020-01-01") }
        ZmX5WebViewHelper.updateCalendar(page)
        idle()
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), kue.sp.getString("ONCEADAY", ""))
        assertEquals(2, calendarEvents().size)
        ZmX5WebViewHelper.updateCalendar(page)
        idle()
        assertEquals(2, calendarEvents().size)
    }

    @Test
    fun addCalendarNotifyRemindsAt0830AndAddCalendarNotify2At1530() {
        launchApp()
        // With these arguments, the first reminder falls tomorrow at 08:30:00 and the second today
        // at 15:30:00.
        ZmX5WebViewHelper.addCalendarNotify(1)
        ZmX5WebViewHelper.addCalendarNotify2(0)
        val (first, second) = calendarEvents().map(::start)
        val today = Calendar.getInstance()
        assertEquals(today.get(Calendar.DAY_OF_YEAR) + 1, first.get(Calendar.DAY_OF_YEAR))
        assertEquals(listOf(8, 30, 0), listOf(first.get(Calendar.HOUR_OF_DAY), first.get(Calendar.MINUTE), first.get(Calendar.SECOND)))
        assertEquals(today.get(Calendar.DAY_OF_YEAR), second.get(Calendar.DAY_OF_YEAR))
        assertEquals(listOf(15, 30, 0), listOf(second.get(Calendar.HOUR_OF_DAY), second.get(Calendar.MINUTE), second.get(Calendar.SECOND)))
    }
}
