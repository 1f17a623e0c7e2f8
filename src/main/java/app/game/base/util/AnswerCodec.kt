package app.game.base.util

import com.zm.gameproverb.data.Question

/** The player's answer as question/check takes it. */
object AnswerCodec {

    /** Answer type 1: the characters filled in, in order. */
    const val TYPE_WORDS = 1

    /** Answer type 2: the index of the chosen option. */
    const val TYPE_OPTION = 2

    /**
     * Words are joined with no separator: ["一","二"] → "一二". An option answer sends the option's
     * index, or -1 when the first answer is missing or not among the options.
     */
    fun encode(question: Question): String =
        if (getType(question.questionType) == TYPE_WORDS) question.userAnswer.joinToString("")
        else question.options.indexOf(question.userAnswer.firstOrNull()).toString()

    /**
     * Every questionType other than 1, unknown ones included, counts as an option answer.
     */
    fun getType(questionType: Int): Int = if (questionType == 1) TYPE_WORDS else TYPE_OPTION
}
