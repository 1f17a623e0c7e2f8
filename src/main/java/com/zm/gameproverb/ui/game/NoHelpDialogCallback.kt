package com.zm.gameproverb.ui.game

import com.zm.gameproverb.data.Question
import utils.NormalAdDialogUtils

/** The no-help dialog's video: once watched, a tip is added (getHelpNum type 2) and shown. */
class NoHelpDialogCallback(
    private val listener: GameAnswerListener,
    private val position: Int,
    private val question: Question?
) : () -> Unit {

    override fun invoke() {
        val activity = listener.activity
        // The tip is added only from the callback passed to showRewardVideoAd; the ad is shown
        // over the game's root view.
        NormalAdDialogUtils.showRewardVideoAd(activity, activity.mViewBinding.rlGameRootView, "in_ts_video") {
            activity.getHelp(2, position, question)
        }
    }
}
