package utils

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.os.Vibrator
import androidx.core.content.edit
import com.zm.common.Kue
import configs.getSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer.State
import testing.recordPlayers

/** Counts the asset files closed. */
@Implements(AssetFileDescriptor::class)
class AssetFileShadow {
    @Implementation
    fun close() {
        // One count shared by all instances, so a test sets it to zero before use.
        closed++
    }

    companion object {
        var closed = 0
    }
}

@RunWith(RobolectricTestRunner::class)
class RingUtilsTest {

    private val vibrator = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    )

    @Test
    fun coinSoundPlaysAndVibratesByDefault() {
        val players = recordPlayers()
        RingUtils.startRing()
        assertEquals(State.STARTED, shadowOf(players.single()).state)
        assertTrue(vibrator.isVibrating)
        // 300 ms is the vibration that the default coin sound asks for.
        assertEquals(300L, vibrator.milliseconds)
    }

    @Test
    fun switchedOffSoundAndVibrationStaySilent() {
        val players = recordPlayers()
        // Both switches off, so neither the sound nor the vibration happens for these calls.
        getSp(Kue.kue).edit { putBoolean("ring_open", false).putBoolean("vibrate_open", false) }
        RingUtils.startOperate()
        RingUtils.startBtnRing()
        assertTrue(players.isEmpty())
        assertFalse(vibrator.isVibrating)
    }

    @Test
    @Config(shadows = [AssetFileShadow::class])
    fun eachSoundClosesItsAssetFile() {
        val players = recordPlayers()
        AssetFileShadow.closed = 0
        RingUtils.startBtnRing()
        RingUtils.startOperate()
        RingUtils.startRing()
        RingUtils.startShoesAddition()
        RingUtils.startActivitiesClick()
        // Five calls give five players and five closed asset files: each sound opens its own
        // descriptor and closes it.
        assertEquals(5, players.size)
        assertEquals(5, AssetFileShadow.closed)
    }

    @Test
    fun aNewSoundStopsThePlayingOne() {
        val players = recordPlayers()
        RingUtils.startRing()
        RingUtils.startActivitiesClick()
        // The first player has ended (END) by the time the second has started.
        assertEquals(listOf(State.END, State.STARTED), players.map { shadowOf(it).state })
    }
}
