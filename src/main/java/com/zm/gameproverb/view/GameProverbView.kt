package com.zm.gameproverb.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zm.common.extensions.getDp2px
import com.zm.gameproverb.data.Question

/**
 * Type 1: the idiom with its blanks, and the candidate characters below. A tap on a candidate
 * fills the first empty blank, a tap on a filled blank empties it; filling the last blank answers.
 */
class GameProverbView(context: Context, attrs: AttributeSet?) : GameQuestionView(context, attrs) {

    private val idiom = LinearLayout(context).apply { gravity = Gravity.CENTER }
    /**
     * Four candidates per row.
     */
    private val candidates = GridLayout(context).apply { columnCount = 4 }
    private val blanks = mutableListOf<TextView>()

    init {
        addView(idiom)
        addView(candidates)
    }

    override fun bind(question: Question) {
        idiom.removeAllViews()
        candidates.removeAllViews()
        blanks.clear()
        for (c in question.content) {
            // Each '_' in content is a blank; other characters are shown as they are.
            val blank = c == '_'
            idiom.addView(cell(if (blank) "" else c.toString(), 56.getDp2px()).apply {
                setBackgroundColor(if (blank) 0xFFFFE082.toInt() else 0xFFFFF3E0.toInt())
                if (blank) {
                    blanks += this
                    setOnClickListener { empty(this) }
                }
            })
        }
        for (option in question.options) {
            candidates.addView(cell(option, 48.getDp2px()).apply {
                setBackgroundColor(0xFFFFFFFF.toInt())
                // Once every blank is filled, a tap on a candidate does nothing.
                setOnClickListener { blanks.firstOrNull { it.tag == null }?.let { fill(it, this) } }
            })
        }
    }

    /** Fills the first blank that is not right with its right character, from the candidates. */
    override fun showHelp(position: Int, question: Question) {
        // Blanks are matched to answer by index, so answer needs a character for each blank. If
        // every blank is already right, nothing changes.
        val index = blanks.indices.firstOrNull { blanks[it].text.toString() != question.answer[it].toString() } ?: return
        val right = question.answer[index].toString()
        empty(blanks[index])
        // If the right character sits in another blank, that blank is emptied so its candidate can
        // be used here.
        blanks.firstOrNull { it.text.toString() == right }?.let { empty(it) }
        // If no visible candidate has that text, the blank stays empty.
        candidate(right)?.let { fill(blanks[index], it) }
    }

    private fun candidate(text: String): TextView? = (0 until candidates.childCount)
        .map { candidates.getChildAt(it) as TextView }
        .firstOrNull { it.visibility == VISIBLE && it.text.toString() == text }

    private fun fill(blank: TextView, candidate: TextView) {
        blank.text = candidate.text
        // The tag holds the candidate that filled the blank; null means the blank is empty.
        blank.tag = candidate
        // INVISIBLE rather than GONE, so the grid keeps its places.
        candidate.visibility = INVISIBLE
        // Answers every time a fill leaves no blank empty.
        if (blanks.all { it.tag != null }) answer(blanks.map { it.text.toString() })
    }

    private fun empty(blank: TextView) {
        (blank.tag as? TextView)?.visibility = VISIBLE
        blank.tag = null
        blank.text = ""
    }
}
