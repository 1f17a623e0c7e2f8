package com.zm.gameproverb.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.game.base.listener.GameAnswerCallback
import com.zm.common.extensions.getDp2px
import com.zm.gameproverb.data.Question

/**
 * What the two question views share: the tips bar on top (gameTipsView), the question shown and
 * its position, and the listener that hears the answer and the taps on the tips bar.
 */
abstract class GameQuestionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val gameTipsView = GameTipView(context)
    /**
     * Registered with gameTipsView once, in init. Assigning this property later does not change
     * what gameTipsView calls.
     */
    var gameTipsViewListenerImpl: TipsListener? = TipsListener()
    private var listener: GameAnswerCallback? = null
    private var position = 0
    protected var question: Question? = null
    private var shownAt = 0L

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(gameTipsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        gameTipsView.setOnTipsViewListener(gameTipsViewListenerImpl)
    }

    fun setOnGameAnswerListener(listener: GameAnswerCallback?) {
        this.listener = listener
    }

    fun showQuestion(position: Int, question: Question) {
        this.position = position
        this.question = question
        // Time is counted from each show, including a reset.
        shownAt = SystemClock.elapsedRealtime()
        bind(question)
    }

    protected abstract fun bind(question: Question)

    /** A tip: fills or marks one right part of [question]. */
    abstract fun showHelp(position: Int, question: Question)

    /** Hands the [picked] answer on, with the seconds it took and whether it is right. */
    protected fun answer(picked: List<String>) {
        val question = question ?: return
        question.userAnswer = picked
        // Whole seconds, rounded down: 2.9 s gives "2".
        val seconds = (SystemClock.elapsedRealtime() - shownAt) / 1000
        // Right when the picked parts, joined with nothing between, equal answer.
        listener?.onAnswer(position, question, seconds.toString(), picked.joinToString("") == question.answer)
    }

    /** A cell of text: a character or an option. */
    protected fun cell(text: String, width: Int) = TextView(context).apply {
        this.text = text
        textSize = 20f
        gravity = Gravity.CENTER
        setTextColor(0xFF5D4037.toInt())
        // The margins are in pixels; the height is 48 dp.
        layoutParams = LayoutParams(width, 48.getDp2px()).apply { setMargins(6, 6, 6, 6) }
    }

    fun release() {
        gameTipsView.animator?.cancel()
        // Answers and tip taps after release go nowhere.
        listener = null
    }

    /**
     * An inner class, so it reads the view's current position and question.
     */
    inner class TipsListener : GameTipView.TipsViewListenerAdapter() {
        override fun onTipClick() {
            listener?.onRequestTips(position, question)
        }

        override fun onHowPlayClick() {
            listener?.onPlayMethod(question)
        }

        override fun onFortuneBagClick() {
            listener?.onOpenLuckyBag(position, question)
        }

        override fun onPlayResetClick() {
            // Rebinding clears whatever was filled and restarts the timer.
            question?.let { showQuestion(position, it) }
        }

        fun onTipsUpdated(count: Int) = gameTipsView.setTipsRestTime(count)
    }
}
