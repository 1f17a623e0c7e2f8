/*
 * Runs a staged quiz screen: the view model delivers a Barrier, and its question list is shown one
 * question at a time, each behind a door-opening animation that reveals one of two question views
 * chosen by questionType. Answers come back through GameAnswerListener into checkAnswer, which
 * sends the encoded answer to the view model. When the stage is passed it routes to the reward
 * screen and finishes; otherwise it advances currentPosition and shows the next question. The
 * fields mQuestion, barrier, currentPosition, helpNumb and isLastSite are shared between the
 * observers, the door callbacks and the listener. The fortune bag is revealed when the door closes
 * on the site question and hidden again once the coin reward arrives through coinLiveData.
 */
package com.zm.gameproverb.ui.game

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.dialog.DialogSpec
import app.game.base.util.AnswerCodec
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.extensions.gone
import com.zm.common.router.KueRouter
import com.zm.common.util.ToastUtils
import com.zm.common.util.Utils
import com.zm.gameproverb.R
import com.zm.gameproverb.base.BaseVbFastDialogFragment
import com.zm.gameproverb.base.BaseVmDbActivity
import com.zm.gameproverb.data.Barrier
import com.zm.gameproverb.data.Question
import com.zm.gameproverb.databinding.ActivityGameThreeBinding
import com.zm.gameproverb.databinding.DialogGameBackBinding
import com.zm.gameproverb.databinding.DialogGameRewardAdBinding
import com.zm.gameproverb.utils.DialogUtils
import com.zm.gameproverb.view.GameGuideTipsView
import com.zm.gameproverb.view.GameOpenDoorView
import configs.Constants
import livedata.CoinInfoLiveData
import stats.StatsTracker
import utils.NormalAdDialogUtils

@Route(path = "/module_game/main")
class GameActivity : BaseVmDbActivity<GameViewModel, ActivityGameThreeBinding>() {
    /**
     * One listener serves both question views, and it calls back into checkAnswer, getHelp and
     * getLuckyBag on this activity.
     */
    private val gameAnswerListener = GameAnswerListener(this)
    /**
     * Holds the question on screen. showQuestion sets it, and the coin observer, the tips
     * visibility and the listener's stats events read it.
     */
    internal var mQuestion: Question? = null
    private var backDialog: BaseVbFastDialogFragment<DialogGameBackBinding>? = null
    /**
     * Holds the remaining hint count, last set by updateTips. The listener checks it for <= 0 to
     * decide between using a hint and showing the no-hint dialog.
     */
    internal var helpNumb = 0
    internal var gameGuideTipsView: GameGuideTipsView? = null
    private var barrier: Barrier? = null
    private var questionStep = 0
    /**
     * Sets how many questions a stage asks for. It is passed to questionInfo and shown as the
     * denominator in the subtitle.
     */
    private var questionNumb = 3
    private var stage = 1
    private var currentPosition = 0
    /**
     * Once set to true by a door closing, this flag stays true through later questions until the
     * coin reward observer clears it.
     */
    private var isLastSite = false
    override fun getViewBinding(): ActivityGameThreeBinding {
        return ActivityGameThreeBinding.inflate(layoutInflater)
    }

    override fun createObserver() {
        // Each new barrier resets the position to 0, so the subtitle starts at "1/3" with
        // questionNumb 3, and pushes the barrier's remaining tips before loading its questions.
        mViewModel.barrierLiveData.observe(this) { barrierRsp ->
            stage = barrierRsp.stage
            currentPosition = 0
            mViewBinding.tvTitle.text = "第" + barrierRsp.stage + "关"
            mViewBinding.tvTitleSon.text = "本关答题：" + (currentPosition + 1) + "/" + questionNumb + "题"
            updateTips(barrierRsp.tipsRestTime)
            loadBarrier(barrierRsp)
        }
        mViewModel.coinLiveData.observe(this) {
            // The coins fly toward the fortune bag of the view that is showing the current
            // question: type 1 uses the proverb view, and any other type (or no question) uses the
            // single view.
            if (mQuestion != null && mQuestion!!
                    .questionType == 1) {
                mViewBinding.gameMoveGoldView.startAnim(5, mViewBinding.gameProverbView.gameTipsView.fortuneBag)
            } else {
                mViewBinding.gameMoveGoldView.startAnim(5, mViewBinding.gameSingleView.gameTipsView.fortuneBag)
            }
            mViewBinding.gameMoveGoldView.setOnAnimListen(null)
            // After the reward arrives, the global coin info is refreshed and the fortune bag is
            // hidden by clearing isLastSite.
            CoinInfoLiveData.instance.refresh()
            isLastSite = false
            updateTipsVisibility(isLastSite, mQuestion)
        }
    }

    override fun getData() {
        mViewModel.questionInfo(questionNumb)
    }

    override fun initClicks() {
        mViewBinding.btnBack.setOnClickListener {
            onBackPressed()
        }
        mViewBinding.gameProverbView.setOnGameAnswerListener(gameAnswerListener)
        mViewBinding.gameSingleView.setOnGameAnswerListener(gameAnswerListener)
        mViewBinding.ivGameModeCoinGift.setOnClickListener {
            ToastUtils.toast(getString(R.string.game_new_gift_tips))
        }
    }

    override fun initView() {
        StatsTracker.instance.track("dt", "dt_s")
        mViewBinding.gameMoveGoldView.setTargetView(mViewBinding.ivGameModeCoinGift)
        if (Constants.DYNAMIC_REVIEW_STATE) {
            mViewBinding.ivGameModeCoinGift.gone()
        }
    }

    fun checkAnswer(question: Question) {
        val questionType = question.questionType
        if (questionType == 0) {
            ToastUtils.toast("未知类型")
            return
        }
        // AnswerCodec turns the question into the answer payload and maps questionType to the
        // request type.
        val data = AnswerCodec.encode(question)
        val type = AnswerCodec.getType(questionType)
        mViewModel.checkAnswer(question.id, data, type) { result ->
            if (result.passStage == 1) {
                KueRouter.goActivity("/module_game/reward", mapOf("stage" to stage, "checkAnswer" to result))
                finish()
            } else {
                currentPosition++
                mViewBinding.tvTitleSon.text =
                    "本关答题：" + (currentPosition + 1) + "/" + questionNumb + "题"
                showQuestion(currentPosition, barrier?.questionList!![currentPosition])
            }
        }
    }

    fun getLuckyBag() {
        BaseVbFastDialogFragment<DialogGameRewardAdBinding>()
            .attach(this, object : DialogSpec<DialogGameRewardAdBinding> {
                override val bindingInflater: (LayoutInflater, ViewGroup?) -> DialogGameRewardAdBinding
                    get() = { inflater, parent -> DialogGameRewardAdBinding.inflate(inflater, parent, false) }

                override fun bindDialog(dialog: BaseVbFastDialogFragment<DialogGameRewardAdBinding>) {
                    // Kotlin's toString on a null value yields "null", so the stats event still
                    // gets a string when there is no barrier or question.
                    val barrierStr = barrier?.stage.toString()
                    val questionIdStr = mQuestion?.id.toString()
                    StatsTracker.instance.track("dt",
                        "lh_s", barrierStr, questionIdStr)
                    dialog.mViewBinding.tvCoinNumb.text = "+" + barrier?.coin
                    dialog.mViewBinding.tvTitle.text = "福袋金币奖励"
                    dialog.mViewBinding.btnClose.setOnClickListener { dialog.dismissAllowingStateLoss() }
                    dialog.mViewBinding.btnVideo.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            dialog.dismissAllowingStateLoss()
                            // The bag is claimed through receiveLuckyBag only inside the callback
                            // given to the ad dialog. The coinLiveData observer then plays the
                            // animation.
                            NormalAdDialogUtils.instance.show(this@GameActivity,
                                mViewBinding.rlGameRootView, "in_qd_video") {
                                mViewModel.receiveLuckyBag()
                            }
                        }
                    })
                }
            }).show()
    }

    /**
     * The count is pushed to both views' tips listeners, not only the visible one, so the count
     * stays in step when the question type switches.
     */
    internal fun updateTips(count: Int) {
        helpNumb = count
        mViewBinding.gameProverbView.gameTipsViewListenerImpl?.onTipsUpdated(count)
        mViewBinding.gameSingleView.gameTipsViewListenerImpl?.onTipsUpdated(count)
    }

    private fun updateTipsVisibility(show: Boolean, question: Question?) {
        // A null question, or a type other than 1 or 2, leaves both fortune bags unchanged.
        if (question?.questionType == 1) {
            mViewBinding.gameProverbView.gameTipsView.setFortuneBagVisible(show)
        } else if (question?.questionType == 2) {
            mViewBinding.gameSingleView.gameTipsView.setFortuneBagVisible(show)
        }
    }

    private fun loadBarrier(barrier: Barrier) {
        // A barrier that is empty or has no questions is ignored, and the previous barrier and
        // question state stay in place.
        if (Utils.isEmpty(barrier)) return
        if (Utils.isEmpty(barrier.questionList)) return
        this.barrier = barrier
        currentPosition = 0
        val list = barrier.questionList ?: return
        if (currentPosition >= list.size) return
        if (currentPosition < 0) return
        questionStep = 0
        val question = list[currentPosition]
        showQuestion(currentPosition, question)
    }

    private fun showQuestion(position: Int, question: Question) {
        this.mQuestion = question
        gameGuideTipsView?.hide()
        mViewBinding.gameOpenDoorView.startOpenDoor()
        // A new door listener is set for each question, so its callbacks capture this position and
        // question.
        mViewBinding.gameOpenDoorView.setGameOpenDoorListen(object : GameOpenDoorView.OpenDoorListener {
            override fun onDoorOpened() {
                val questionType = question.questionType
                // Both views are hidden first, so only the one matching the type becomes visible.
                // Other types leave both hidden.
                mViewBinding.gameSingleView.visibility = View.GONE
                mViewBinding.gameProverbView.visibility = View.GONE
                when (questionType) {
                    1 -> {
                        mViewBinding.gameProverbView.visibility = View.VISIBLE
                        mViewBinding.gameProverbView.showQuestion(position, question)
                    }
                    2 -> {
                        mViewBinding.gameSingleView.visibility = View.VISIBLE
                        mViewBinding.gameSingleView.showQuestion(position, question)
                    }
                }
            }

            override fun onDoorClosed() {
                super.onDoorClosed()
                // In review state the fortune bag is never revealed.
                if (Constants.DYNAMIC_REVIEW_STATE) {
                    return
                }
                if (!isLastSite) {
                    // The position is 0-based and compared to site as position + 1. With site 2,
                    // the flag turns on when the door closes on index 1.
                    isLastSite = position + 1 == barrier?.site
                }
                updateTipsVisibility(isLastSite, question)
            }
        })
    }

    fun getHelp(type: Int, position: Int, question: Question?) {
        // The view model returns the updated hint count. It is applied before the help is shown in
        // the view that matches the question type.
        mViewModel.getHelpNum(type) {
            updateTips(it)
            if (question != null && question.questionType == 1) {
                mViewBinding.gameProverbView.showHelp(position, question)
            } else {
                mViewBinding.gameSingleView.showHelp(position, question!!)
            }
        }
    }

    override fun onBackPressed() {
        if (Constants.DYNAMIC_REVIEW_STATE) {
            finish()
            return
        }
        // The back dialog is built once and then reused on every back press.
        if (backDialog == null) {
            backDialog = DialogUtils.gameBackDialog(this)
        }
        backDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewBinding.gameProverbView.release()
        mViewBinding.gameSingleView.release()
        gameGuideTipsView?.release()
        mViewBinding.gameMoveGoldView.release()
    }
}
