package com.zm.king.scan.network

import android.util.Base64
import com.zm.king.scan.network.Constant.AiType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer
import testing.picture
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class ModeDiscernTest {

    /**
     * Every callback, success or failure, lands in this one queue, so each test reads answers in
     * the order its calls were made.
     */
    private val answers = LinkedBlockingQueue<String>()
    private val listener = object : ModeDiscern.ResponseListener() {
        override fun onGeneralSuccess(name: String, dScore: Double) { answers.add("$name $dScore") }
        override fun onTextSuccess(text: String) { answers.add(text) }
        override fun onFailed(err: String) { answers.add(err) }
    }
    private val blessings = object : ModeDiscern.BlessCallBack {
        override fun success(result: String) { answers.add(result) }
        override fun failed(err: String) { answers.add(err) }
    }
    /**
     * A 20x20 solid green picture, Base64 without line breaks. The plant test below expects it to
     * be named with score 1.0.
     */
    private val green = Base64.encodeToString(picture(20, 20) { _, _ -> 0x00C000 }.readBytes(), Base64.NO_WRAP)

    @Before
    fun startServer() {
        StubServer.shared()
    }

    /**
     * Waits at most 20 seconds and gives null on timeout, so a missing answer fails the following
     * assertEquals instead of hanging the run.
     */
    private fun answer() = answers.poll(20, TimeUnit.SECONDS)

    @Test
    fun blessingsComeByNameAndTabs() {
        ModeDiscern.GetBless("春节", blessings)
        assertEquals("新春快乐，万事如意，阖家幸福！", answer())
        ModeDiscern.GetBless("端午", blessings)
        assertEquals("失败原因：no blessing for 端午", answer())

        // GetBlessTab reports only through the log, so the test waits for its line under that tag.
        ModeDiscern.GetBlessTab()
        waitUntil { ShadowLog.getLogsForTag("GetBlessTab").any { it.msg == "结果：亲友新婚" } }
    }

    @Test
    fun theSignHoldsOnlyWithTheTimestampItWasMadeFrom() {
        ModeDiscern.GoodsDiscern(green, AiType.plant, listener)
        assertEquals("绿色植物 1.0", answer())

        val sent = StubServer.shared().last("/question/ocr/baidu")
        // The udi and sign are reused but the timestamp moves by one. The server must then reject
        // the request, because the sign holds only for the exact timestamp it was made from.
        val otherTime = (sent.header("timestamp").toLong() + 1).toString()
        val replay = ServiceGenerator.createService(ApiService::class.java)
            .getGoodsResult(sent.header("udi"), otherTime, sent.header("sign"), green, sent.param("uri"))
            .execute().body()!!
        assertEquals(111, replay.geterror_code())
        assertEquals("sign error", replay.geterror_message())
    }

    @Test
    fun eachTypeAsksForItsOwnRecognitionUri() {
        val api = "https://aip.baidubce.com/rest/2.0/"
        val uris = mapOf(
            AiType.advanced_general to "image-classify/v2/advanced_general", AiType.general_basic to "ocr/v1/general_basic",
            AiType.plant to "image-classify/v1/plant", AiType.car to "image-classify/v1/car",
            AiType.dish to "image-classify/v2/dish", AiType.ingredient to "image-classify/v1/classify/ingredient",
            AiType.animal to "image-classify/v1/animal",
        )
        // Each call waits for its answer before reading the last request, so the uri checked
        // belongs to this type's request.
        for ((type, uri) in uris) {
            ModeDiscern.GoodsDiscern(green, type, listener)
            answer()
            assertEquals(api + uri, StubServer.shared().last("/question/ocr/baidu").param("uri"))
        }
    }

    @Test
    fun aWordCountBeyondTheListFailsAndAnEncyclopediaEntryWithoutDescriptionStillNames() {
        // Port 0 lets the system pick a free port.
        val server = StubServer.start(0)
        server.on("/question/ocr/baidu") {
            // words_result_num claims 2 while the list holds one entry. That count must produce
            // the failure message, not a result.
            mapOf("error_code" to 0, "data" to """{"words_result":[{"words":"一"}],"words_result_num":2}""")
        }
        val shared = System.getProperty("app.server")
        // Points the app at this server. The finally block restores the shared one for later
        // tests.
        System.setProperty("app.server", server.url())
        try {
            ModeDiscern.GoodsDiscern(green, AiType.general_basic, listener)
            assertEquals("未获得相应的识别结果", answer())
            server.on("/question/ocr/baidu") {
                // An empty baike_info must still yield the name and score.
                mapOf("error_code" to 0, "data" to """{"result":[{"name":"绿萝","score":0.9,"baike_info":{}}]}""")
            }
            ModeDiscern.GoodsDiscern(green, AiType.plant, listener)
            assertEquals("绿萝 0.9", answer())
        } finally {
            System.setProperty("app.server", shared)
            server.stop()
        }
    }
}
