package com.zm.king

import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.ys.peaswalk.databinding.FragmentHwDtBinding
import com.ys.peaswalk.databinding.LlhwDialogTipsBinding
import com.ys.peaswalk.databinding.LlhwDialogTipsDescBinding
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.king.bean.HwQuestionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.idle
import testing.later
import testing.launchApp

@RunWith(RobolectricTestRunner::class)
class HwDtFragmentTest {

    /**
     * List order is the quiz index: 0 general, 1 literature, 2 fun.
     */
    private val quizImages = listOf(R.id.iv_one, R.id.iv_two, R.id.iv_three)

    /** Opens the quiz behind the home tab's quiz image [index], as a user does. */
    private fun openQuiz(index: Int): FragmentHwDtBinding {
        launchApp()
        // The home tab is the main fragment's only child fragment.
        val home = (KueRouter.currentFragment as HwMainFragment).childFragmentManager.fragments.single()
        home.requireView().findViewById<View>(quizImages[index]).performClick()
        idle()
        return FragmentHwDtBinding.bind((KueRouter.currentFragment as HwDtFragment).requireView())
    }

    /**
     * Reads the same asset file the quiz uses, so expectations follow the bundled data.
     */
    private fun questions(file: String): List<HwQuestionEntity> =
        Gson().fromJson(BaseActivity.activity.assets.open(file).reader(), Array<HwQuestionEntity>::class.java).toList()

    /**
     * Any letter other than A, B or C, null included, maps to D.
     */
    private fun FragmentHwDtBinding.option(letter: String?) =
        when (letter) { "A" -> llAnswerA; "B" -> llAnswerB; "C" -> llAnswerC; else -> llAnswerD }

    private fun FragmentHwDtBinding.icon(letter: String?) =
        when (letter) { "A" -> ivAnswerA; "B" -> ivAnswerB; "C" -> ivAnswerC; else -> ivAnswerD }

    private fun dialog(tag: String) = BaseActivity.activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun aRightAnswerShowsTheNextLevelAndTheHintExplainsIt() {
        val quiz = openQuiz(0)
        val bank = questions("voicedata.json")
        assertEquals("百科问答", quiz.tvTitleLabel.text.toString())
        assertEquals("第1关", quiz.tvTitle.text.toString())

        quiz.tvLook.performClick()
        idle()
        val hint = LlhwDialogTipsDescBinding.bind(dialog("hwTipsDescDialog")!!.requireView())
        assertEquals(bank[0].desc, hint.tvTitle.text.toString())
        assertEquals("选项" + bank[0].answer, hint.tvAnswer.text.toString())
        hint.llBack.performClick()
        idle()

        quiz.option(bank[0].answer).performClick()
        // The tick icon shows at once. After 200 ms the level moves on and the icon is hidden
        // again.
        assertEquals(View.VISIBLE, quiz.icon(bank[0].answer).visibility)
        later(200)
        assertEquals("第2关", quiz.tvTitle.text.toString())
        assertEquals(bank[1].question, quiz.tvQuestion.text.toString())
        assertEquals(View.GONE, quiz.icon(bank[0].answer).visibility)

        quiz.llBack.performClick()
        idle()
        // Back returns to the main route.
        assertEquals("/module_king/main", KueRouter.currentLocation)
    }

    @Test
    fun eachQuizImageLoadsItsOwnSetAndOnlyTheLiteratureSetHidesTheHint() {
        val sets = listOf("百科问答" to "voicedata.json", "文学常识" to "voicedata_wx.json", "趣味问答" to "voicedata_qm.json")
        sets.forEachIndexed { index, (title, file) ->
            val quiz = openQuiz(index)
            assertEquals(title, quiz.tvTitleLabel.text.toString())
            assertEquals(questions(file)[0].question, quiz.tvQuestion.text.toString())
            // Only the literature set (index 1) hides the hint button.
            assertEquals(if (index == 1) View.GONE else View.VISIBLE, quiz.tvLook.visibility)
        }
    }

    @Test
    fun aWrongAnswerStaysOnTheLevelAndShowsTheTips() {
        val quiz = openQuiz(2)
        val first = questions("voicedata_qm.json")[0]
        // Picks the first letter that isn't the answer.
        val wrong = listOf("A", "B", "C", "D").first { it != first.answer }
        quiz.option(wrong).performClick()
        later(200)
        assertEquals("第1关", quiz.tvTitle.text.toString())
        assertEquals(first.question, quiz.tvQuestion.text.toString())
        assertEquals(View.VISIBLE, quiz.icon(wrong).visibility)
        val tips = LlhwDialogTipsBinding.bind(dialog("HwTipsDialogFragment")!!.requireView())
        tips.tvKnow.performClick()
        idle()
        assertNull(dialog("HwTipsDialogFragment"))
    }

    @Test
    fun answeringLevelFifteenShowsTheAllRightImage() {
        val quiz = openQuiz(1)
        // Answers every question in the file in order, waiting 200 ms after each.
        questions("voicedata_wx.json").forEach {
            quiz.option(it.answer).performClick()
            later(200)
        }
        assertEquals(View.GONE, quiz.llQuestion.visibility)
        assertEquals(View.GONE, quiz.tvTitle.visibility)
        assertEquals(View.VISIBLE, quiz.ivAllRight.visibility)
    }
}
