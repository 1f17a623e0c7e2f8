/*
 * Runs a four-choice quiz screen. Once the view is first shown, it picks a JSON asset from the
 * routed position, parses it with Gson into a question list and binds the first question. Taps on
 * the A to D rows go through checkAnswer, which compares the letter with the current answer,
 * resets every row with bindQuestion and then marks only the tapped row through showAnswerResult.
 * A right answer moves on after 200 ms to the next list entry, using the question id as the index,
 * until id 15 replaces the quiz with a completion icon. A wrong answer keeps the question and
 * opens a tips dialog. currentQuestion is the state shared by the binder, the checker and the hint
 * button.
 */
package com.zm.king

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zm.common.BaseFragment
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils
import com.zm.king.bean.HwQuestionEntity
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import utils.ResUtils

/**
 * Opened through ARouter at this path, with title and position passed as route arguments.
 */
@Route(path = "/module_flavors/dt")
class HwDtFragment : BaseFragment() {

    @JvmField
    @Autowired
    var title: String = ""

    /**
     * Selects the question bank and the hint button's visibility: 0 gives voicedata.json, 1 gives
     * voicedata_wx.json with the hint hidden, and any other value gives voicedata_qm.json.
     */
    @JvmField
    @Autowired
    var position: Int = 0;

    //标题栏
    private var backIcon: AppCompatImageView? = null
    private var titleView: AppCompatTextView? = null
    private var questionView: AppCompatTextView? = null
    private var lookTextView: AppCompatTextView? = null

    //答案显示
    private var allRightIcon: AppCompatImageView? = null
    private var questionLayout: LinearLayout? = null
    /**
     * Each option has a row group that is both the tap target and the coloured background, a text
     * view and a mark icon.
     */
    private var answerAGroup: LinearLayoutCompat? = null
    private var answerATextView: AppCompatTextView? = null
    private var answerAIcon: AppCompatImageView? = null
    private var answerBGroup: LinearLayoutCompat? = null
    private var answerBTextView: AppCompatTextView? = null
    private var answerBIcon: AppCompatImageView? = null
    private var answerCGroup: LinearLayoutCompat? = null
    private var answerCTextView: AppCompatTextView? = null
    private var answerCIcon: AppCompatImageView? = null
    private var answerDGroup: LinearLayoutCompat? = null
    private var answerDTextView: AppCompatTextView? = null
    private var answerDIcon: AppCompatImageView? = null
    private var titleTextView: AppCompatTextView? = null
    private var backLayout: LinearLayout? = null

    /**
     * The question on screen. It is null only until loadQuestions runs.
     */
    private var currentQuestion: HwQuestionEntity? = null
    /**
     * Questions in file order. Advancing indexes this list by question id.
     */
    private var questionList: List<HwQuestionEntity> = listOf()


    /**
     * The layout is resolved by name through ResUtils at runtime. attachToRoot is false because
     * the fragment manager attaches the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            ResUtils.getLayoutRes(context, "fragment_hw_dt"),
            container,
            false
        )
    }

    /**
     * Every view is looked up by name. A field stays null if the name does not resolve, and all
     * later uses go through ?., so missing views are skipped. Views must be found before
     * loadQuestions, because bindQuestion writes into them. Click handlers come last.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        backIcon = view?.findViewById(ResUtils.getIdRes(context, "ivBack"))
        titleView = view?.findViewById(ResUtils.getIdRes(context, "tvTitle"))
        questionView = view?.findViewById(ResUtils.getIdRes(context, "tvQuestion"))
        lookTextView = view?.findViewById(ResUtils.getIdRes(context, "tvLook"))

        allRightIcon = view?.findViewById(ResUtils.getIdRes(context, "ivAllRight"))
        questionLayout = view?.findViewById(ResUtils.getIdRes(context, "llQuestion"))
        answerAGroup = view?.findViewById(ResUtils.getIdRes(context, "llAnswerA"))
        answerATextView = view?.findViewById(ResUtils.getIdRes(context, "tvAnswerA"))
        answerAIcon = view?.findViewById(ResUtils.getIdRes(context, "ivAnswerA"))
        answerBGroup = view?.findViewById(ResUtils.getIdRes(context, "llAnswerB"))
        answerBTextView = view?.findViewById(ResUtils.getIdRes(context, "tvAnswerB"))
        answerBIcon = view?.findViewById(ResUtils.getIdRes(context, "ivAnswerB"))
        answerCGroup = view?.findViewById(ResUtils.getIdRes(context, "llAnswerC"))
        answerCTextView = view?.findViewById(ResUtils.getIdRes(context, "tvAnswerC"))
        answerCIcon = view?.findViewById(ResUtils.getIdRes(context, "ivAnswerC"))
        answerDGroup = view?.findViewById(ResUtils.getIdRes(context, "llAnswerD"))
        answerDTextView = view?.findViewById(ResUtils.getIdRes(context, "tvAnswerD"))
        answerDIcon = view?.findViewById(ResUtils.getIdRes(context, "ivAnswerD"))
        titleTextView = view?.findViewById(ResUtils.getIdRes(context, "tv_title"))
        backLayout = view?.findViewById(ResUtils.getIdRes(context, "ll_back"))

        titleTextView?.text = title
        if (position == 1) {
            lookTextView?.visibility = View.GONE
        } else {
            lookTextView?.visibility = View.VISIBLE
        }
        loadQuestions(position)

        initClicks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Wires the back row to the router, each option row to checkAnswer with its letter, and the
     * hint text to a description dialog.
     */
    private fun initClicks() {
        backLayout?.setOnClickListener {
            KueRouter.back()
        }
        answerAGroup?.setOnClickListener { checkAnswer("A") }
        answerBGroup?.setOnClickListener { checkAnswer("B") }
        answerCGroup?.setOnClickListener { checkAnswer("C") }
        answerDGroup?.setOnClickListener { checkAnswer("D") }
        // The dialog takes the description and answer of the question on screen at tap time, so it
        // follows each advance.
        lookTextView?.setOnClickListener {
            val frag = HwTipsDescDialogFragment()
            frag.setContentAndAnswer(currentQuestion?.desc, currentQuestion?.answer)
            frag.show(requireFragmentManager(), "hwTipsDescDialog")
        }
    }

    /**
     * This is an exact string comparison, so answers must be the uppercase letters A to D. While
     * currentQuestion is null, the comparison with a letter is false and the tap takes the
     * wrong-answer path.
     */
    private fun checkAnswer(value: String) {
        if (value == currentQuestion?.answer) {
            // Resetting first clears a red mark left by an earlier wrong tap, so only the right
            // row ends up marked.
            bindQuestion()
            showAnswerResult(value, true)
            // The 200 ms delay leaves the green mark visible briefly before the next question
            // replaces it; a second tap within it advances nothing more.
            val answered = currentQuestion
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (currentQuestion !== answered) return
                    // Id 15 is treated as the last level: the question area and level title are
                    // hidden and the completion icon is shown.
                    if (currentQuestion != null && currentQuestion!!.id == 15) {
                        questionLayout?.visibility = View.GONE
                        titleView?.visibility = View.GONE
                        allRightIcon?.visibility = View.VISIBLE
                    } else {
                        // ids start at 1, so the current id is the index of the next question
                        currentQuestion = questionList.get(currentQuestion?.id!!)
                        // Rebinding resets all rows to grey, which removes the green mark of the
                        // solved question.
                        bindQuestion()
                    }
                }
            }, 200)

        } else {
            // The question stays the same, so the user can try again. The tips dialog opens on
            // every wrong tap.
            bindQuestion()
            showAnswerResult(value, false)
            val frag = HwTipsDialogFragment()
            frag.show(requireFragmentManager(), "HwTipsDialogFragment")
        }
    }

    /**
     * Writes the current question's texts into the views and returns all four rows to the neutral
     * state that showAnswerResult builds on. A null field is rendered as the text "null" by the
     * string templates.
     */
    private fun bindQuestion() {
        // The level title shows the question id.
        titleView?.text = "第${currentQuestion?.id}关"
        questionView?.text = currentQuestion?.question
        answerATextView?.text = "A    ${currentQuestion?.a}"
        answerBTextView?.text = "B    ${currentQuestion?.b}"
        answerCTextView?.text = "C    ${currentQuestion?.c}"
        answerDTextView?.text = "D    ${currentQuestion?.d}"

        // Grey background, grey text and hidden icons mark a row as unanswered.
        answerAGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_grey"))
        answerBGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_grey"))
        answerCGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_grey"))
        answerDGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_grey"))

        answerATextView?.setTextColor(Color.parseColor("#ff999999"))
        answerBTextView?.setTextColor(Color.parseColor("#ff999999"))
        answerCTextView?.setTextColor(Color.parseColor("#ff999999"))
        answerDTextView?.setTextColor(Color.parseColor("#ff999999"))

        answerAIcon?.visibility = View.GONE
        answerBIcon?.visibility = View.GONE
        answerCIcon?.visibility = View.GONE
        answerDIcon?.visibility = View.GONE
    }

    /**
     * Marks one row only. A right answer gets a green background and the right icon; a wrong one
     * gets red and the fault icon. Either way the icon becomes visible and the text turns white. A
     * value other than A to D matches no branch and changes nothing.
     */
    private fun showAnswerResult(value: String, isRight: Boolean) {
        when (value) {
            "A" -> {
                if (isRight) {
                    answerAIcon?.setImageResource(ResUtils.getBitmapRes(context, "hw_answer_right"))
                    answerAGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_green"))
                } else {
                    answerAIcon?.setImageResource(ResUtils.getBitmapRes(context, "hw_answer_fault"))
                    answerAGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_red"))
                }
                answerAIcon?.visibility = View.VISIBLE
                answerATextView?.setTextColor(Color.parseColor("#ffffffff"))
            }
            "B" -> {
                if (isRight) {
                    answerBIcon?.setImageResource(ResUtils.getBitmapRes(context, "hw_answer_right"))
                    answerBGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_green"))
                } else {
                    answerBIcon?.setImageResource(ResUtils.getBitmapRes(context, "hw_answer_fault"))
                    answerBGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_red"))
                }
                answerBIcon?.visibility = View.VISIBLE
                answerBTextView?.setTextColor(Color.parseColor("#ffffffff"))
            }
            "C" -> {
                if (isRight) {
                    answerCIcon?.setImageResource(ResUtils.getBitmapRes(context, "hw_answer_right"))
                    answerCGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_green"))
                } else {
                    answerCIcon?.setImageResource(ResUtils.getBitmapRes(context, "hw_answer_fault"))
                    answerCGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_red"))
                }
                answerCIcon?.visibility = View.VISIBLE
                answerCTextView?.setTextColor(Color.parseColor("#ffffffff"))
            }
            "D" -> {
                if (isRight) {
                    answerDIcon?.setImageResource(ResUtils.getBitmapRes(context, "hw_answer_right"))
                    answerDGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_green"))
                } else {
                    answerDIcon?.setImageResource(ResUtils.getBitmapRes(context, "hw_answer_fault"))
                    answerDGroup?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_hw_radius6_red"))
                }
                answerDIcon?.visibility = View.VISIBLE
                answerDTextView?.setTextColor(Color.parseColor("#ffffffff"))
            }
        }
    }

    /**
     * This subclass keeps the generic type List<HwQuestionEntity> at runtime, so Gson builds
     * HwQuestionEntity elements instead of generic maps.
     */
    class QuestionListType : TypeToken<List<HwQuestionEntity>>()

    /**
     * Replaces the whole list and shows its first question. The position parameter shadows the
     * field, but callers pass the field itself.
     */
    private fun loadQuestions(position: Int) {
        var fileName = if (position == 0) {
            "voicedata.json"
        } else if (position == 1) {
            "voicedata_wx.json"
        } else {
            "voicedata_qm.json"
        }
        val json: String = readAssetText(fileName)
        val questions: List<HwQuestionEntity> = Gson().fromJson(json, QuestionListType().type)
        LogUtils.debug("VoiceTag", "item=" + questions)
        questionList = questions
        /**
         * The asset must parse to a non-empty list, since first() throws on an empty one.
         */
        currentQuestion = questionList.first()
        bindQuestion()
    }

    /**
     * Reads the asset as UTF-8 line by line and joins the lines without separators. For JSON this
     * is harmless, because newlines between tokens are whitespace and strings cannot hold raw
     * newlines. On IOException the stack trace is printed and whatever text was read so far is
     * returned.
     */
    private fun readAssetText(fileName: String): String {
        val builder = StringBuilder()
        try {
            val assetManager = activity?.assets
            val reader = InputStreamReader(assetManager?.open(fileName), "UTF-8")
            val bufferedReader = BufferedReader(reader)
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                builder.append(line)
            }
            // Closing the BufferedReader also closes the InputStreamReader under it, so the second
            // close has no further effect.
            bufferedReader.close()
            reader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return builder.toString()
    }
}
