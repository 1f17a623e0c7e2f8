package app.config

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BuildConfigHolderTest {

    @Test
    fun readsTheAppBuildConfigAsAKingFlavor() {
        assertEquals("dscjKing", BuildConfigHolder.getConstant("FLAVOR"))
        assertFalse(BuildConfigHolder.isNonKingFlavor())
        assertFalse(BuildConfigHolder.isDebug())
    }

    @Test
    fun aMissingKeyGivesEmptyTextAndAWarning() {
        assertEquals("", BuildConfigHolder.getAppId())
        assertTrue(ShadowLog.getLogs().any { it.type == Log.WARN && it.msg.contains("APP_ID") })
    }

    @Test
    fun theFirstSourceWins() {
        BuildConfigHolder.constants.clear()
        BuildConfigHolder.constants["VERSION_NAME"] = "first"
        BuildConfigHolder.initialized = false
        BuildConfigHolder.init()
        assertEquals("first", BuildConfigHolder.getConstant("VERSION_NAME"))
        assertEquals("com.xjh.dianshicj", BuildConfigHolder.getConstant("APPLICATION_ID"))
        BuildConfigHolder.constants.clear()
        BuildConfigHolder.initialized = false
        BuildConfigHolder.init()
    }
}
