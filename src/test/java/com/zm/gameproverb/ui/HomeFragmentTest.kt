package com.zm.gameproverb.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.edit
import com.zm.common.BaseActivity
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPoolManager
import com.zm.gameproverb.R
import com.zm.gameproverb.ui.game.GameActivity
import component.ExchangeDialog
import configs.getSp
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubserver.GameEndpoints
import stubserver.StubServer
import testing.landAnswers
import testing.launchApp
import testing.recordPlayers
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    /**
     * The stub server is shared, so request counts below are compared with "at least" or with a
     * count taken earlier in the test.
     */
    private val server = StubServer.shared()
    private lateinit var activity: BaseActivity

    @Before
    fun newUser() {
        // A fresh random token per test makes each run a new user to the stub server, so task 16
        // starts unclaimed.
        getSp(Kue.kue).edit { putString("token", UUID.randomUUID().toString()) }
        // Empties the "main" dialog pool so no dialog queued by an earlier test turns up here.
        DialogPoolManager.destroy("main")
    }

    /** The game home with its bubbles and the coin total, once task 16's 50 coins are in. */
    private fun openHome(): HomeFragment {
        activity = launchApp()
        KueRouter.push("/module_game/index")
        val home = KueRouter.currentFragment as HomeFragment
        // Ready means attached, the bubbles filled in (the second reads "?"), and task 16's 50
        // coins counted. Tests measure coin gains from that 50.
        waitUntil { home.isAdded && home.binding.tvCoin2.text == "?" && total(home) == 50 }
        return home
    }

    /**
     * Throws if the coin text is not a whole number.
     */
    private fun total(home: HomeFragment) = home.binding.tvCoinNumb.text.toString().toInt()

    private fun exchange() = activity.supportFragmentManager.findFragmentByTag("exchange") as ExchangeDialog?

    private fun shown(id: Int) = exchange()?.view?.findViewById<TextView>(id)?.text?.toString()

    /** Lets the answer to the [count]th request to [path] arrive and be handled. */
    private fun settle(path: String, count: Int) {
        // Uses >= so that extra requests to the same path still let the wait end.
        waitUntil { server.received.count { it.path == path } >= count }
        landAnswers()
    }

    @Test
    fun homeShowsTheBubblesAndHidesATakenOne() {
        val home = openHome()
        // On a fresh home, all four bubbles start visible.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(home.binding.tvCoin1, home.binding.tvCoin2, home.binding.tvCoin3, home.binding.tvCoin4).map { it.visibility })
        home.binding.tvCoin1.performClick()
        waitUntil { exchange()?.isAdded == true }
        // Pushing the route again gives a new HomeFragment. The taken bubble must stay gone and
        // the others keep their values, so this state outlives the fragment.
        KueRouter.push("/module_game/index")
        val again = KueRouter.currentFragment as HomeFragment
        waitUntil { again.isAdded && again.binding.tvCoin2.text == "?" }
        assertEquals(View.GONE, again.binding.tvCoin1.visibility)
        assertEquals(home.binding.tvCoin4.text, again.binding.tvCoin4.text)
    }

    @Test
    fun unclaimedTask16IsClaimedWhenTheTasksArrive() {
        openHome()
        // The claim names the task as "16" in the task_id parameter.
        assertEquals("16", server.last("/ciCommon/task/bddTask/receiveCoin").param("task_id"))
        assertEquals("任务奖励 +50 金币", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBubbleAddsItsCoinsAndTheVideoAddsThemDoubled() {
        val home = openHome()
        val coin = home.binding.tvCoin1.text.toString().toInt()
        home.binding.tvCoin1.performClick()
        // The total and the dialog are awaited together because the add and the dialog both depend
        // on the server's answer.
        waitUntil { total(home) == 50 + coin && shown(R.id.btnConfirm) != null }
        assertEquals(View.INVISIBLE, home.binding.tvCoin1.visibility)
        assertEquals("+$coin", shown(R.id.tvCoin))
        assertEquals("看视频金币翻倍", shown(R.id.btnConfirm))
        exchange()!!.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // The video adds the coins twice more: with coin = 10, the total goes 60 → 80. The dialog
        // still reads "+10".
        waitUntil { total(home) == 50 + 3 * coin && shown(R.id.btnConfirm) == "开心收下" }
        assertEquals("+$coin", shown(R.id.tvCoin))
    }

    @Test
    fun theAdBubblePlaysTheVideoThenAddsItsCoins() {
        val home = openHome()
        val coin = home.binding.tvCoin3.text.toString().toInt()
        home.binding.tvCoin3.performClick()
        // The loading toast appears at once on the tap, before any coins arrive.
        assertEquals("正在加载视频", ShadowToast.getTextOfLatestToast())
        waitUntil { total(home) == 50 + coin && shown(R.id.btnConfirm) == "开心收下" }
        assertEquals("+$coin", shown(R.id.tvCoin))
    }

    @Test
    fun anEmptyBubbleListKeepsTheShownOne() {
        val home = openHome()
        val shown = home.viewModel.randomCoinList.value
        // An empty data list is answered to the next bubble fetch.
        server.on("/walk/getRandomCi/getCiList") { """{"error_code":0,"error_message":"","data":[]}""" }
        try {
            home.viewModel.fetchRandomCoins()
            // The second list request is this one; the first came from opening the home.
            settle("/walk/getRandomCi/getCiList", 2)
        } finally {
            // Restores the normal endpoints even if the wait fails, so later tests on the shared
            // server aren't given empty lists.
            GameEndpoints.register(server)
        }
        // Identity, not equality: an empty answer must not replace the held list at all.
        assertTrue(shown === home.viewModel.randomCoinList.value)
        assertEquals("?", home.binding.tvCoin2.text)
    }

    @Test
    fun aBubbleTappedBeforeTheListHasLoadedAddsNothing() {
        val asked = server.received.count { it.path == "/walk/getRandomCi/getCiList" }
        val adds = server.received.count { it.path == "/walk/getRandomCi/addCi" }
        // An error answer leaves the bubble list unloaded.
        server.on("/walk/getRandomCi/getCiList") { """{"error_code":1,"error_message":"busy","data":null}""" }
        try {
            activity = launchApp()
            KueRouter.push("/module_game/index")
            // Counted from `asked` so that requests made before this launch don't satisfy the
            // wait.
            settle("/walk/getRandomCi/getCiList", asked + 1)
        } finally {
            GameEndpoints.register(server)
        }
        (KueRouter.currentFragment as HomeFragment).binding.tvCoin1.performClick()
        // Lets any add request land before the count is checked.
        landAnswers()
        assertEquals(adds, server.received.count { it.path == "/walk/getRandomCi/addCi" })
    }

    @Test
    fun aRefusedAddShowsNothing() {
        val home = openHome()
        home.binding.tvCoin1.performClick()
        waitUntil { exchange()?.view != null }
        exchange()!!.requireView().findViewById<View>(R.id.tvClose).performClick()
        // A total above 50 shows the first add was counted before the bubble is tapped again.
        waitUntil { exchange() == null && total(home) > 50 }
        val before = total(home)
        home.binding.tvCoin1.performClick()
        // The second add for the same bubble is refused, so there is no dialog and the total
        // stays.
        settle("/walk/getRandomCi/addCi", 2)
        assertNull(exchange())
        assertEquals(before, total(home))
    }

    @Test
    fun soundSwitchesShowAndStoreTheirState() {
        val players = recordPlayers()
        // Background music is stored as off before opening. The game sound has no stored value and
        // shows as on.
        getSp(Kue.kue).edit { putBoolean("bg_music_open", false) }
        val home = openHome()
        home.binding.ivSettings.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val bg = popup.contentView.findViewById<SwitchCompat>(R.id.switchBgSoundEffect)
        val game = popup.contentView.findViewById<SwitchCompat>(R.id.switchGameSoundEffect)
        assertFalse(bg.isChecked)
        assertTrue(game.isChecked)
        // The looping player is the background music, so none may exist while it is off.
        assertTrue(players.none { it.isLooping })
        bg.performClick()
        assertTrue(getSp(Kue.kue).getBoolean("bg_music_open", false))
        val music = players.single { it.isLooping }
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).state)
        bg.performClick()
        // Switching the music off releases the player: END is the state MediaPlayer enters after
        // release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).state)
        game.performClick()
        // The game sound switch stores its new state under "ring_open".
        assertFalse(getSp(Kue.kue).getBoolean("ring_open", true))
    }

    @Test
    fun enterGameOpensTheGame() {
        val home = openHome()
        home.binding.ivEnterGame.performClick()
        assertEquals(GameActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
