package com.dorvalor.plugin.receiver

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.provider.Settings
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.ReportEndpoints
import stubserver.StubServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class ReportReceiverTest {

    private val server = StubServer.shared()
    private val app: Context = RuntimeEnvironment.getApplication()
    private val start = server.received.size

    @After
    fun forget() {
        ReportEndpoints.APP_INFO.clear()
        ReportEndpoints.PASS_THROUGH.clear()
    }

    private fun report(id: String, code: Int? = null, receiverType: String = "install", cid: String = "c1",
                       content: String = """{"id":"$id","name":"old"}""", extra: String = """{"from":"$id"}""",
                       action: String = "com.dorvalor.plugin.action.REPORT") =
        Intent(action).putExtra("sdk_type", "ad").putExtra("receiver_type", receiverType).putExtra("cid", cid)
            .putExtra("content", content).putExtra("extra", extra).apply { code?.let { putExtra("code", it) } }

    /** The uploads of this test, by their content's id, once the upload of [last] has arrived. */
    private fun uploadsUpTo(last: String): Map<String, JsonObject> {
        val uploads = { server.received.drop(start).filter { it.path == "/report/upload" }.map { JsonParser.parseString(it.body).asJsonObject } }
        waitUntil { uploads().any { it["content"].asJsonObject["id"].asString == last } }
        return uploads().associateBy { it["content"].asJsonObject["id"].asString }
    }

    @Test
    fun aListedBroadcastUploadsTheFetchedAppInfoOrPassThroughData() {
        ReportEndpoints.APP_INFO["ad/c1"] = JsonParser.parseString("""{"name":"Demo","version":3}""").asJsonObject
        ReportEndpoints.PASS_THROUGH["open"] = JsonParser.parseString("""{"tag":"t1","data":"abc"}""").asJsonObject
        app.sendBroadcast(report("info"))
        app.sendBroadcast(report("pass", receiverType = "open", cid = "c2"))
        val uploads = uploadsUpTo("pass")

        val info = uploads.getValue("info")
        assertEquals("ad", info["key"].asString)
        assertEquals("""{"from":"info"}""", info["extra"].toString())
        assertEquals("""{"id":"info","name":"Demo","version":"3","setting_id":"1001"}""", info["content"].toString())
        assertEquals("""{"id":"pass","name":"old","type":10001,"i_t":"t1","i_al":"YWJj"}""", uploads.getValue("pass")["content"].toString())
    }

    @Test
    fun withNeitherOnlyCodes18To20UploadTheRawContentAndAMissingCodeIsNot() {
        listOf(null, 5, 18, 19, 20).forEach { app.sendBroadcast(report("code$it", code = it)) }
        val uploads = uploadsUpTo("code20")
        assertEquals(setOf("code18", "code19", "code20"), uploads.keys)
        assertEquals("""{"id":"code19","name":"old"}""", uploads.getValue("code19")["content"].toString())
    }

    @Test
    fun contentOrExtraThatIsNotJsonDropsTheReport() {
        app.sendBroadcast(report("badContent", 18, content = "not json"))
        app.sendBroadcast(report("badExtra", 18, extra = "not json"))
        app.sendBroadcast(report("good", 18))
        assertEquals(setOf("good"), uploadsUpTo("good").keys)
    }

    @Test
    fun noConfigAnUnlistedActionOrAForbiddenRestrictedDeviceIsNotReported() {
        val noConfig = object : ContextWrapper(app) {
            override fun getAssets() = Resources.getSystem().assets
        }
        ReportReceiver().onReceive(noConfig, report("noConfig", 18))
        ReportReceiver().onReceive(app, report("unlisted", 18, action = "other.ACTION"))

        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 1)
        ReportReceiver().onReceive(app, report("restricted", 18))
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 0)

        app.sendBroadcast(report("listed", 18))
        assertEquals(setOf("listed"), uploadsUpTo("listed").keys)
    }
}
