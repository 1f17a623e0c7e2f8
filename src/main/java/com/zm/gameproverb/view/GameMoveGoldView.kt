package com.zm.gameproverb.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PointFEvaluator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zm.common.extensions.getDp2px

/**
 * An overlay that coins fly across: startAnim sends num coins from each given view to the view of
 * setTargetView; the listener of setOnAnimListen runs when the last one has landed.
 */
class GameMoveGoldView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val size = 24.getDp2px()
    private var target: View? = null
    private var onAnimEnd: (() -> Unit)? = null
    /**
     * Animators still running. When the last one leaves, onAnimEnd runs.
     */
    private val flying = mutableListOf<Animator>()

    fun setTargetView(view: View?) {
        target = view
    }

    fun setOnAnimListen(listener: (() -> Unit)?) {
        onAnimEnd = listener
    }

    /**
     * With num 0, no target, or only null views, nothing flies and the listener is never called.
     */
    fun startAnim(num: Int, vararg views: View?) {
        val to = center(target ?: return)
        for (view in views.filterNotNull()) {
            val from = center(view)
            repeat(num) { i ->
                val coin = MoveImageView(context)
                addView(coin, LayoutParams(size, size))
                coin.setMPointF(from)
                coin.start()
                flying += ObjectAnimator.ofObject(coin, "mPointF", PointFEvaluator(), from, to).apply {
                    // Coins from one view leave 80 ms apart. With num 5, the last starts at 320 ms
                    // and lands at 920 ms.
                    startDelay = i * 80L
                    duration = 600
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            coin.stop()
                            removeView(coin)
                            flying.remove(animation)
                            // Runs only when every coin of every startAnim call still in the air
                            // has landed.
                            if (flying.isEmpty()) onAnimEnd?.invoke()
                        }
                    })
                    start()
                }
            }
        }
    }

    /** Where a coin sits centred on [view], in this overlay. */
    private fun center(view: View): PointF {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { getLocationInWindow(it) }
        // Example: the view is at x 100 in the window, the overlay at 20, the view is 100 px wide
        // and the coin 72 px. That gives 80 + 14 = 94.
        return PointF(at[0] - origin[0] + (view.width - size) / 2f, at[1] - origin[1] + (view.height - size) / 2f)
    }

    fun release() {
        // Listeners are removed before cancel(). Otherwise the end listener would remove views,
        // change flying during this loop and call onAnimEnd. The copy also keeps the loop off the
        // live list.
        flying.toList().forEach {
            it.removeAllListeners()
            it.cancel()
        }
        flying.clear()
        removeAllViews()
    }
}
