package com.zm.gameproverb.ui.game

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.gameproverb.R
import com.zm.gameproverb.data.CheckAnswer
import com.zm.gameproverb.dialog.GameRewardDialog
import com.zm.gameproverb.utils.DialogUtils
import com.zm.gameproverb.view.PassCoinView
import configs.getSp
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import stubserver.GameEndpoints
import testing.destroyStartedActivities
import testing.later
import testing.launchApp
import testing.startedActivities
import testing.startedActivity
import testing.texts
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class GameRewardActivityTest {

    private val token = UUID.randomUUID().toString()
    private val user get() = GameEndpoints.user(token)
    private lateinit var reward: GameRewardActivity

    @Before
    fun newUser() {
        getSp(Kue.kue).edit { putString("token", token) }
    }

    /** Opens the reward screen as the game does when a stage is passed. */
    private fun open(stage: Int, luckyCoin: Int) {
        launchApp()
        // CheckAnswer(1, 20, luckyCoin) is passStage 1, coin 20 and the given lucky coin.
        KueRouter.goActivity("/module_game/reward", mapOf("stage" to stage, "checkAnswer" to CheckAnswer(1, 20, luckyCoin)))
        reward = startedActivity()
    }

    @After
    fun leave() = destroyStartedActivities()

    private fun screen() = reward.mViewBinding.run {
        listOf(tvTitle, tvUnlock, tvLevelOne, tvLevelTwo).map { it.text.toString() } + pbStripeBg.progress.toString()
    }

    private fun dialog(tag: String) = reward.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun aStageWithoutLuckyCoinsFliesNineCoinsThenOpensTheCoinPageOrTheNextGame() {
        user.coin = 70
        open(7, 0)
        // Stage 7 shows three stages left to 10, levels 10 and 15, and the bar at 30.
        assertEquals(listOf("恭喜通过第7关", "还差3关解锁幸运红包", "第10关", "第15关", "30"), screen())
        // Gives the coin dialog time to show.
        later(100)
        val coins = dialog("GameRewardDialog")!!.requireView()
        assertEquals("+20", coins.findViewById<TextView>(R.id.tvCoinNumb).text)
        // Frames come only while unpaused, so the coins are seen in flight first.
        ShadowChoreographer.setPaused(true)
        later(300)
        // Nine PassCoinViews are in flight before any frame is drawn.
        assertEquals(9, (coins as ViewGroup).run { (0 until childCount).count { getChildAt(it) is PassCoinView } })
        ShadowChoreographer.setPaused(false)
        later(2000)
        assertNull(dialog("GameRewardDialog"))
        // The total shown is the server's 70, not 70 plus the 20 in the dialog.
        waitUntil { reward.mViewBinding.tvCoinNumb.text == "70" }
        reward.mViewBinding.tvCoinNumb.performClick()
        val page = startedActivity<ProverbGoldActivity>()
        waitUntil { page.findViewById<View>(R.id.tvCoinNumb).texts() == listOf("70") }
        // Continue starts a new game and finishes the reward screen.
        reward.mViewBinding.btnContinue.performClick()
        startedActivity<GameActivity>()
        assertTrue(reward.isFinishing)
    }

    @Test
    fun luckyCoinsComeWithTheVideoAndTheRewardShowsTheServersAmount() {
        // With lucky coins, the lucky dialog comes first and the coin dialog only after the video.
        user.lucky_coin = 88
        open(5, 88)
        later(100)
        val lucky = dialog("BaseVbFastDialogFragment")!!.requireView()
        assertEquals("+88", lucky.findViewById<TextView>(R.id.tvCoinNumb).text)
        // The coin dialog must not show before the video.
        assertNull(dialog("GameRewardDialog"))
        lucky.findViewById<View>(R.id.btnWatchVideo).performClick()
        waitUntil { dialog("GameRewardDialog")?.view != null }
        assertEquals("+88", dialog("GameRewardDialog")!!.requireView().findViewById<TextView>(R.id.tvCoinNumb).text)
        assertEquals(88, user.coin)
    }

    @Test
    fun aRecreatedScreenShowsItsLuckyDialogAgain() {
        open(5, 88)
        later(100)
        // The recreated activity must show the lucky dialog again.
        reward = startedActivities.last().recreate().get() as GameRewardActivity
        later(100)
        assertEquals("+88", dialog("BaseVbFastDialogFragment")!!.requireView().findViewById<TextView>(R.id.tvCoinNumb).text)
    }

    @Test
    fun dialogsAskedForWhileTheScreenIsStoppedShowWhenItStartsAgain() {
        open(5, 88)
        later(100)
        // Both dialogs are asked for while stopped. They must appear only once the screen starts
        // again.
        val screen = startedActivities.last().pause().stop()
        GameRewardDialog(reward).showSelf()
        DialogUtils.gameBackDialog(reward).show()
        later(100)
        screen.start().resume()
        later(100)
        assertTrue(dialog("GameRewardDialog")!!.isVisible)
        assertTrue(dialog("BaseVbFastDialogFragment")!!.requireView().findViewById<View>(R.id.btnExit).isShown)
    }
}
