/*
 * Turns GameAnswerCallback events from both question views into GameActivity calls, and logs a
 * stats event for most of them. Submitted answers go to checkAnswer. A tip request uses a hint
 * through getHelp when helpNumb is positive; otherwise it shows the no-hint dialog, or a toast in
 * review state. A lucky-bag request opens the reward dialog. onTipsCount does nothing and onCheck
 * returns false.
 */
package com.zm.gameproverb.ui.game

import android.view.View
import app.game.base.listener.GameAnswerCallback
import com.zm.common.util.ToastUtils
import com.zm.gameproverb.data.Question
import com.zm.gameproverb.dialog.PlayMethodDialog
import com.zm.gameproverb.utils.DialogUtils
import configs.Constants
import stats.StatsTracker

class GameAnswerListener(internal val activity: GameActivity) : GameAnswerCallback {
    override fun onAnswer(
        position: Int,
        question: Question?,
        answerTime: String?,
        isAnswerRight: Boolean
    ) {
        // Position, answerTime and isAnswerRight are not used. The outcome comes from
        // checkAnswer's round trip.
        activity.checkAnswer(question!!)
    }

    override fun onPlayMethod(question: Question?) {
        StatsTracker.instance.track("dt", "zmw_c")
        PlayMethodDialog(activity, question).showDialog()
    }

    override fun onRequestTips(
        position: Int,
        question: Question?
    ) {
        StatsTracker.instance.track("dt", "ts_c")
        if (activity.helpNumb <= 0) {
            if (Constants.DYNAMIC_REVIEW_STATE) {
                ToastUtils.toast("提示已用完")
                return
            }
            // The dialog callback is given this listener plus the position and question of the
            // request.
            DialogUtils.gameNoHelpDialog(activity, NoHelpDialogCallback(this, position, question)).show()
        } else {
            activity.gameGuideTipsView?.hide()
            // Help type 1 is requested, and any guide tip is hidden first.
            activity.getHelp(1, position, question)
        }
    }

    override fun onOpenLuckyBag(position: Int, question: Question?) {
        StatsTracker.instance.track("dt", "fd_c")
        activity.getLuckyBag()
    }

    override fun onShowGoldAnim(vararg views: View) {
        val questionIdStr = activity.mQuestion?.id.toString()
        StatsTracker.instance.track("dt", "xx_c", questionIdStr, "1")
        // The "xx_c" event is logged even with no views, and it carries "1" here versus "0" in
        // onSkip. The animation runs only when views are passed and review state is off.
        if (views.isNotEmpty()) {
            if (Constants.DYNAMIC_REVIEW_STATE) {
                return
            }
            activity.mViewBinding.gameMoveGoldView.startAnim(5, *views)
            activity.mViewBinding.gameMoveGoldView.setOnAnimListen(null)
        }
    }

    override fun onSkip() {
        val questionIdStr = activity.mQuestion?.id.toString()
        StatsTracker.instance.track("dt", "xx_c", questionIdStr, "0")
    }

    override fun onTipsCount(restNum: Int) {
    }

    override fun onCheck(): Boolean {
        return false
    }
}
