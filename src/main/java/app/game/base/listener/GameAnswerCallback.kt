package app.game.base.listener

import android.view.View
import com.zm.gameproverb.data.Question

/** What a question view tells the game screen: an answer, and the taps on its tips bar. */
interface GameAnswerCallback {
    /**
     * Every question parameter is nullable: a handler must cope with a view that holds no
     * question.
     */
    fun onAnswer(position: Int, question: Question?, answerTime: String?, isAnswerRight: Boolean)
    fun onPlayMethod(question: Question?)
    fun onRequestTips(position: Int, question: Question?)
    fun onOpenLuckyBag(position: Int, question: Question?)
    fun onShowGoldAnim(vararg views: View)
    fun onSkip()
    fun onTipsCount(restNum: Int)
    fun onCheck(): Boolean
}
