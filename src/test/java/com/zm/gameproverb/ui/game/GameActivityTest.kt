package com.zm.gameproverb.ui.game

import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.gameproverb.R
import com.zm.gameproverb.view.GameQuestionView
import configs.Constants
import configs.getSp
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import stubserver.GameEndpoints
import stubserver.StubServer
import testing.destroyStartedActivities
import testing.later
import testing.launchApp
import testing.startedActivity
import testing.tap
import testing.texts
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class GameActivityTest {

    private val server = StubServer.shared()
    private val token = UUID.randomUUID().toString()
    /**
     * The server keeps state per token, so `user` is this test's record and can be set or read
     * directly.
     */
    private val user get() = GameEndpoints.user(token)
    private lateinit var game: GameActivity

    @Before
    fun newUser() {
        getSp(Kue.kue).edit { putString("token", token) }
    }

    @After
    fun leave() {
        // DYNAMIC_REVIEW_STATE is a static flag. It is reset so a test that turned it on doesn't
        // change the next one.
        Constants.DYNAMIC_REVIEW_STATE = false
        destroyStartedActivities()
    }

    /** Opens the game as the game home does; its stage loads and the door opens. */
    private fun openGame() {
        launchApp()
        KueRouter.goActivity("/module_game/main")
        game = startedActivity()
        // The stage has arrived once the barrier LiveData holds a value. The extra time after that
        // lets the door finish opening.
        waitUntil { game.mViewModel.barrierLiveData.value != null }
        later()
    }

    private val shown: GameQuestionView
        get() = game.mViewBinding.run { if (game.mQuestion!!.questionType == 1) gameProverbView else gameSingleView }

    private fun subtitle() = game.mViewBinding.tvTitleSon.text.toString()

    /**
     * The idiom's cells are the second child of the proverb view; a blank cell reads "".
     */
    private fun idiom() = (game.mViewBinding.gameProverbView.getChildAt(1) as ViewGroup).texts()

    private fun answer(right: Boolean) {
        val question = game.mQuestion!!
        val picks = when {
            // Type 2 is single choice: it taps the answer, or the first option that isn't the
            // answer.
            question.questionType == 2 -> listOf(question.options.first { (it == question.answer) == right })
            // A right answer taps each answer character in order. A wrong one taps as many
            // non-answer options as the answer has characters, or fewer if there aren't enough.
            right -> question.answer.map { it.toString() }
            else -> question.options.filter { it !in question.answer }.take(question.answer.length)
        }
        picks.forEach { shown.tap(it) }
    }

    private fun dialog() = game.supportFragmentManager.findFragmentByTag("BaseVbFastDialogFragment") as DialogFragment?

    private fun tipsLeft() = shown.findViewById<View>(R.id.tv_tips_rest_time).let { if (it.isShown) it.texts()[0] else "" }

    @Test
    fun openingLoadsTheStageAndTheDoorOpensOntoTheFirstQuestion() {
        openGame()
        assertEquals("第1关", game.mViewBinding.tvTitle.text)
        assertEquals("本关答题：1/3题", subtitle())
        assertEquals(View.GONE, game.mViewBinding.gameOpenDoorView.visibility)
        assertEquals(View.GONE, game.mViewBinding.gameSingleView.visibility)
        // The first question is "画?添?" with two blanks.
        assertEquals(listOf("画", "", "添", ""), idiom())
    }

    @Test
    fun rightAnswersMoveOnAWrongOneStaysAndTheLastOpensTheReward() {
        openGame()
        answer(true)
        waitUntil { subtitle() == "本关答题：2/3题" }
        later()
        assertTrue(game.mViewBinding.gameSingleView.texts().contains("“守株待兔”比喻什么？"))
        answer(false)
        waitUntil { ShadowToast.getTextOfLatestToast() == "答错了，再想想" }
        // A wrong answer keeps the count at 2/3.
        assertEquals("本关答题：2/3题", subtitle())
        answer(true)
        waitUntil { subtitle() == "本关答题：3/3题" }
        later()
        answer(true)
        waitUntil { game.isFinishing }
        val reward = startedActivity<GameRewardActivity>()
        assertEquals(1, reward.stage)
        // The reward carries passStage 1, 20 coins and no lucky coins; the server's stage moves on
        // to 2.
        assertEquals(listOf(1, 20, 0), reward.checkAnswer.run { listOf(passStage, coin, lucky_coin) })
        assertEquals(2, user.stage)
    }

    @Test
    fun aTipShowsHelpThenTheVideoAddsOneAndInReviewTheyAreUsedUp() {
        // With one tip, the first tap fills "蛇" and hides the counter. The second tap offers the
        // video instead.
        user.help_num = 1
        openGame()
        assertEquals("1", tipsLeft())
        shown.findViewById<View>(R.id.iv_tip).performClick()
        waitUntil { idiom() == listOf("画", "蛇", "添", "") }
        assertEquals("", tipsLeft())
        shown.findViewById<View>(R.id.iv_tip).performClick()
        waitUntil { dialog()?.view != null }
        dialog()!!.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        waitUntil { subtitle() == "本关答题：2/3题" }
        assertEquals(0, user.help_num)
        assertTrue(server.last("/question/add_help_num") != null)
        later()
        // In review, a tip tap with none left only shows a toast; no video dialog opens.
        Constants.DYNAMIC_REVIEW_STATE = true
        shown.findViewById<View>(R.id.iv_tip).performClick()
        assertEquals("提示已用完", ShadowToast.getTextOfLatestToast())
        assertNull(dialog())
    }

    @Test
    fun theLuckyBagShowsAtItsSiteAndTheVideoAddsItsCoins() {
        openGame()
        val bag = shown.gameTipsView.fortuneBag!!
        assertEquals(View.VISIBLE, bag.visibility)
        bag.performClick()
        waitUntil { dialog()?.view != null }
        val ad = dialog()!!.requireView()
        assertEquals(listOf("福袋金币奖励", "+30"), ad.texts().take(2))
        // Frames come only as the clock moves, so the coins are seen in flight.
        ShadowChoreographer.setPaused(true)
        ad.findViewById<View>(R.id.btnVideo).performClick()
        waitUntil { bag.visibility == View.INVISIBLE }
        // The video flies five coin views. They are all removed once frames resume.
        assertEquals(5, game.mViewBinding.gameMoveGoldView.childCount)
        ShadowChoreographer.setPaused(false)
        later(2000)
        assertEquals(0, game.mViewBinding.gameMoveGoldView.childCount)
        assertEquals(30, user.coin)
    }

    @Test
    fun backAsksFirstAndInReviewFinishesAtOnce() {
        openGame()
        game.mViewBinding.btnBack.performClick()
        // Gives the back dialog time to appear.
        later(100)
        dialog()!!.requireView().findViewById<View>(R.id.btnCancel).performClick()
        later(100)
        assertNull(dialog())
        assertFalse(game.isFinishing)
        game.mViewBinding.btnBack.performClick()
        later(100)
        dialog()!!.requireView().findViewById<View>(R.id.btnExit).performClick()
        assertTrue(game.isFinishing)
        // Reopens the game to check review mode, which finishes at once without asking.
        openGame()
        Constants.DYNAMIC_REVIEW_STATE = true
        game.mViewBinding.btnBack.performClick()
        assertTrue(game.isFinishing)
    }

    @Test
    fun getHelpNumSpendsAddsThenSpendsOrOnlyAddsAndStopsAtARefusal() {
        launchApp()
        val model = GameViewModel()
        val counts = mutableListOf<Int>()
        // Each call waits for its own answer so the three types don't overlap; they give 2, 2 and
        // 3.
        for (type in listOf(1, 2, 3)) {
            model.getHelpNum(type) { counts += it }
            waitUntil { counts.size == type }
        }
        assertEquals(listOf(2, 2, 3), counts)
        // With no helps left, the server refuses and the callback never runs.
        user.help_num = 0
        model.getHelpNum(1) { counts += it }
        // The third get_help_num request with this token marks the refused call as sent. The pause
        // after it shows that no count was delivered.
        waitUntil { server.received.count { it.path == "/question/get_help_num" && it.header("token") == token } == 3 }
        later(300)
        assertEquals(3, counts.size)
    }
}
