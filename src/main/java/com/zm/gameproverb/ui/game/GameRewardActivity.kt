/*
 * Shows the stage-clear screen from the routed checkAnswer and stage values. initView fills in the
 * milestone texts and then picks a reward path. When lucky_coin is zero, the coin reward dialog
 * opens straight away. Otherwise an ad dialog is offered, and its reward video callback asks
 * GameRewardViewModel to claim the lucky reward. Each value that rewardLiveData then emits
 * refreshes CoinInfoLiveData, which keeps tvCoinNumb current, and replays the coin dialog with its
 * fly animation.
 */
package com.zm.gameproverb.ui.game

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.extensions.getDp2px
import com.zm.common.router.KueRouter
import com.zm.gameproverb.base.BaseVbFastDialogFragment
import com.zm.gameproverb.base.BaseVmDbActivity
import com.zm.gameproverb.data.CheckAnswer
import com.zm.gameproverb.databinding.ActivityGameSuccessBinding
import com.zm.gameproverb.databinding.DialogGameRewardAdBinding
import com.zm.gameproverb.dialog.GameRewardDialog
import com.zm.gameproverb.utils.AudioPlayManager
import kotlin.jvm.JvmField
import ui.dialog.DialogSpec
import livedata.CoinInfoLiveData
import utils.NormalAdDialogUtils

@Route(path = "/module_game/reward")
class GameRewardActivity : BaseVmDbActivity<GameRewardViewModel, ActivityGameSuccessBinding>() {


    /**
     * initView reads this without a check, so it must be injected before then or the lateinit
     * access throws.
     */
    @Autowired
    lateinit var checkAnswer: CheckAnswer

    @JvmField
    @Autowired
    var stage: Int = 1

    override fun getViewBinding(): ActivityGameSuccessBinding {
        return ActivityGameSuccessBinding.inflate(layoutInflater)
    }


    /**
     * Screen rectangle of the coin counter, used as the landing point of the coin fly animation.
     */
    private fun getRewardAnchorRect(): Rect {
        return Rect().also { rect ->
            mViewBinding.tvCoinNumb.getGlobalVisibleRect(rect)
            // getDp2px 是 com.zm.common.extensions 提供的扩展函数，将 dp 值转为像素 px。
            val startX = 65.getDp2px()
            val startY = 16.getDp2px()
            val size = 31.getDp2px()
            // Only when tvCoinNumb gave no rect is the anchor a fixed 31dp square at (65dp, 16dp).
            if (rect.isEmpty) rect.set(startX, startY, startX + size, startY + size)
        }
    }

    /**
     * Used by both the direct reward path in initView and the lucky reward path in createObserver.
     */
    private fun showRewardDialog(reward: Int) {
        val dialog = GameRewardDialog(this)
        dialog.coinNumber = reward
        dialog.coinNumber
        dialog.showSelf()
        // 开始金币飞行动画
        dialog.startFlyAnimation(getRewardAnchorRect())

        AudioPlayManager.instance.playRewardSound()
    }

    override fun createObserver() {
        CoinInfoLiveData
            .observe(this, Observer {
                mViewBinding.tvCoinNumb.text = it.coin.toString()
            })

        // Fires only after receiveLuckyReward succeeds. The refresh reloads tvCoinNumb through the
        // CoinInfoLiveData observer above.
        mViewModel.rewardLiveData.observe(this, Observer {
            CoinInfoLiveData.refresh()
            showRewardDialog(it)
        })
    }


    override fun getData() {
        CoinInfoLiveData.refresh()
    }

    override fun initClicks() {

        mViewBinding.btnBack.setOnClickListener {
            finish()
        }

        mViewBinding.tvCoinNumb.setOnClickListener {
            KueRouter.goActivity(KueRouter.PROVERB_GOLD_ACTIVITY)
        }

        mViewBinding.btnClose.setOnClickListener {
            finish()
        }

        // Finishing after routing means the back button from the main game does not land on this
        // screen again.
        mViewBinding.btnContinue.setOnClickListener {
            AudioPlayManager.instance.playClickSound()
            KueRouter.goActivity("/module_game/main")
            finish()
        }

    }

    override fun initView() {
        mViewBinding.apply {
            tvTitle.text = "恭喜通过第${stage}关"

            // For stage 7, 5 - 7 % 5 gives 3 stages left; at stage 10 the remainder is 0, so the
            // text shows 5.
            tvUnlock.text = "还差${(5 - stage % 5)}关解锁幸运红包"

            // These are the next two multiples of five above the current block: stage 7 gives 10
            // and 15, and stage 10 gives 15 and 20.
            tvLevelOne.text = "第${(stage / 5 + 1) * 5}关"
            tvLevelTwo.text = "第${(stage / 5 + 2) * 5}关"

            // Progress starts at 20 for remainder 0 and climbs 5 per stage within the block; stage
            // 7 gives 2 * 5 + 20 = 30.
            pbStripeBg.progress = (stage % 5 * 5 + 20)

        }



        // In the else branch checkAnswer.coin is never shown; only lucky_coin is offered, and it
        // is granted through the ad flow.
        if (checkAnswer.lucky_coin == 0) {
            showRewardDialog(checkAnswer.coin)
        } else {
            BaseVbFastDialogFragment<DialogGameRewardAdBinding>()
                .attach(this, object : DialogSpec<DialogGameRewardAdBinding> {
                    override val bindingInflater: (LayoutInflater, ViewGroup?) -> DialogGameRewardAdBinding =
                        { layoutInflater, parent -> DialogGameRewardAdBinding.inflate(layoutInflater, parent, false) }
                    override fun bindDialog(dialog: BaseVbFastDialogFragment<DialogGameRewardAdBinding>) {
                        dialog.mViewBinding.tvCoinNumb.text = "+${checkAnswer.lucky_coin}"
                        dialog.mViewBinding.btnClose.setOnClickListener {
                            dialog.dismissAllowingStateLoss()
                        }
                        // The dialog is dismissed before the ad starts. The trailing lambda calls
                        // receiveLuckyReward, whose result comes back to showRewardDialog through
                        // rewardLiveData.
                        dialog.mViewBinding.btnWatchVideo.setOnClickListener {
                            dialog.dismissAllowingStateLoss()
                            NormalAdDialogUtils.showRewardVideoAd(
                                this@GameRewardActivity,
                                mViewBinding.clGameInfo,
                                "in_sqhb_video",
                            ) {
                                mViewModel.receiveLuckyReward()

                            }

                        }
                    }
                })
                .show()
        }
    }


}
