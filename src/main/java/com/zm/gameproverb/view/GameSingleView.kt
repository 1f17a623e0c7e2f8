package com.zm.gameproverb.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.zm.gameproverb.R
import com.zm.gameproverb.data.Question

/** Type 2: the question and its options; a tap on an option answers with it, a tip marks the right one. */
class GameSingleView(context: Context, attrs: AttributeSet?) : GameQuestionView(context, attrs) {

    private val content = TextView(context).apply {
        textSize = 18f
        setPadding(24, 24, 24, 24)
    }
    private val options = mutableListOf<TextView>()

    init {
        addView(content)
    }

    override fun bind(question: Question) {
        content.text = question.content
        // Only the option views are removed; the tips bar and content stay.
        options.forEach { removeView(it) }
        options.clear()
        for (option in question.options) {
            options += cell(option, LayoutParams.MATCH_PARENT).apply {
                setBackgroundResource(R.drawable.game_option)
                // A single option, so the joined answer is exactly its text.
                setOnClickListener { answer(listOf(option)) }
                addView(this)
            }
        }
    }

    override fun showHelp(position: Int, question: Question) {
        // Selects only the option whose text equals answer and clears the others. If no option
        // matches, none is selected.
        options.forEach { it.isSelected = it.text.toString() == question.answer }
    }
}
