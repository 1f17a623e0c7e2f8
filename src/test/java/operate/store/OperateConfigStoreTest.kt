package operate.store

import android.content.Context
import com.zm.gameproverb.data.OperateConfig
import com.zm.gameproverb.data.OperateConfigPeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OperateConfigStoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the store reads, so a test can plant raw values under the store's
     * own keys.
     */
    private val prefs = context.getSharedPreferences("operate_config", Context.MODE_PRIVATE)

    /**
     * One show of the day for uid: the count rises by one and one period ending at 2 is added.
     */
    private fun showOnce(uid: Int) {
        OperateConfigStore.incrementShowCount(uid, context)
        OperateConfigStore.addShowPeriod(uid, OperateConfigPeriod(1, 2), context)
    }

    @Test
    fun showCountsAndPeriodsAreKeptPerUserAndDay() {
        // Robolectric gives each test fresh preferences, so nothing is stored yet.
        assertNull(OperateConfigStore.getShowPeriods(7, context))
        showOnce(7)
        showOnce(7)
        showOnce(8)
        assertEquals(2, OperateConfigStore.getShowCount(7, context))
        assertEquals(listOf(2L, 2L), OperateConfigStore.getShowPeriods(7, context)!!.map { it.end })
        assertEquals(1, OperateConfigStore.getShowCount(8, context))
    }

    @Test
    fun onlyAChangedConfigReplacesTheStoredOneAndClearsThatUsersDay() {
        // A first config for user 7 counts as a change.
        assertTrue(OperateConfigStore.replaceConfigIfChanged(7, OperateConfig(1), context))
        showOnce(7)
        showOnce(8)
        // An equal config returns false and leaves user 7's count as it was.
        assertFalse(OperateConfigStore.replaceConfigIfChanged(7, OperateConfig(1), context))
        assertEquals(1, OperateConfigStore.getShowCount(7, context))
        assertTrue(OperateConfigStore.replaceConfigIfChanged(7, OperateConfig(2), context))
        assertEquals(2, OperateConfigStore.getOperateConfig(7, context)!!.pop_id)
        assertEquals(0, OperateConfigStore.getShowCount(7, context))
        assertNull(OperateConfigStore.getShowPeriods(7, context))
        assertEquals(1, OperateConfigStore.getShowCount(8, context))
    }

    @Test
    fun anUnreadableConfigIsReplacedWithoutClearing() {
        // An unparsable stored config is overwritten, yet the call reports false and the day's
        // count stays.
        prefs.edit().putString("operate_config_7", "{broken").apply()
        showOnce(7)
        assertFalse(OperateConfigStore.replaceConfigIfChanged(7, OperateConfig(3), context))
        assertEquals(3, OperateConfigStore.getOperateConfig(7, context)!!.pop_id)
        assertEquals(1, OperateConfigStore.getShowCount(7, context))
    }
}
