package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ReportEndpoints
import stubserver.StubServer
import testing.idle

@RunWith(RobolectricTestRunner::class)
class RequestSearchTextLambdaTest {

    @Test
    fun postsTheServersDefaultWordsAndKeepsThemWhenAnAnswerHasNone() {
        StubServer.shared()
        ReportEndpoints.searchWords = listOf("猫", "银杏")
        runBlocking { requestSearchTextLambda(null) }
        idle()
        assertEquals(listOf("猫", "银杏"), SearchTextLiveData.liveData.value)

        ReportEndpoints.searchWords = null
        try {
            runBlocking { requestSearchTextLambda(null) }
            idle()
        } finally {
            // Sets three words back for later tests, even when the call throws.
            ReportEndpoints.searchWords = listOf("猫", "银杏", "汽车")
        }
        // An answer without words leaves the earlier value in place.
        assertEquals(listOf("猫", "银杏"), SearchTextLiveData.liveData.value)
    }
}
