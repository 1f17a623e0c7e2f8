/*
 * Shows a reward dialog with the coin amount and, on request, sends nine coin views flying toward
 * a given rectangle. The dialog then closes itself once enough views have left the root layout.
 * initView reads coinNumber, so callers must set it before that runs. startFlyAnimation waits 200
 * ms on the main looper, then adds the coins and starts pollingCheck. dismissAllowingStateLoss is
 * where the polling stops and the root is cleared, whether the dialog is closed by the poll or by
 * a caller.
 */
package com.zm.gameproverb.dialog

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.zm.common.extensions.getDp2px
import com.zm.common.util.MainLooper
import com.zm.gameproverb.R
import com.zm.gameproverb.base.BaseVbDialogFragment
import com.zm.gameproverb.databinding.DialogGameRewardBinding
import com.zm.gameproverb.view.PassCoinView
import lib.common.base.polling.PollingCheck

class GameRewardDialog(context: FragmentActivity?) : BaseVbDialogFragment<DialogGameRewardBinding>(context) {
    var coinNumber = 0
    private val pollingCheck = PollingCheck.get()
    override fun getBindingFactory(): Function2<LayoutInflater, ViewGroup, DialogGameRewardBinding> {
        return { inflater, parent: ViewGroup? -> DialogGameRewardBinding.inflate(inflater, parent, false) }
    }

    /**
     * Stops the poll and removes every child of clRoot, including any coins still flying, before
     * the fragment is dismissed.
     */
    override fun dismissAllowingStateLoss() {
        PollingCheck.stop(pollingCheck)
        viewBinding.clRoot.removeAllViews()
        super.dismissAllowingStateLoss()
    }

    override fun initView() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCanceledOnTouchOutside(false)
        viewBinding.tvCoinNumb.text = "+${coinNumber}"
    }

    fun startFlyAnimation(rect: Rect) {
        // The rect is not used here; it is handed unchanged to each coin's flyTo as the target.
        MainLooper.getInstance().postDelayed({
            flyCoins(rect)
        }, 200)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun flyCoins(rect:Rect) {
        // The range 0..8 is inclusive, so nine coins are created, and each gets its own index i.
        for (i in 0..8) {
            val passCoinView = PassCoinView(context)
            passCoinView.setup()
            // Each coin is 34dp square and is pinned to all four sides of clRoot, which centers it
            // before it flies.
            val layoutParams = ConstraintLayout.LayoutParams(getDp2px(34), getDp2px(34))
            layoutParams.leftToLeft = R.id.clRoot
            layoutParams.topToTop = R.id.clRoot
            layoutParams.rightToRight = R.id.clRoot
            layoutParams.bottomToBottom = R.id.clRoot
            passCoinView.layoutParams = layoutParams
            // Passing childCount as the index appends the coin last, so it draws above the
            // existing children.
            viewBinding.clRoot.addView(passCoinView, viewBinding.clRoot.childCount)
            passCoinView.flyTo(i,rect)
        }
        // Close the dialog once no more than 4 children are left in the root
        pollingCheck.start(500L, 100L, object : PollingCheck.Callback {
            override fun onCheck(checkCount: Int): Boolean {
                // clRoot.childCount counts layout children as well as coins, so this fires only
                // after views have been removed from clRoot.
                if (viewBinding.clRoot.childCount <= 4) {
                    dismissAllowingStateLoss()
                }
                return false
            }

            override fun onComplete() {

            }
        })
    }
}
