package com.zm.gameproverb.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A door of two leaves over the board. startOpenDoor slides the leaves apart and then calls
 * onDoorOpened; the door then shuts out of sight (hidden, its leaves back in place) and calls
 * onDoorClosed.
 */
class GameOpenDoorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OpenDoorListener {
        fun onDoorOpened()

        fun onDoorClosed() {}
    }

    private var listener: OpenDoorListener? = null
    private var animator: ValueAnimator? = null
    /**
     * Two leaves of equal weight, each half the door.
     */
    private val leaves = List(2) { i ->
        View(context).apply { setBackgroundColor(if (i == 0) 0xFF8D6E63.toInt() else 0xFF795548.toInt()) }
    }

    init {
        leaves.forEach { addView(it, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)) }
    }

    fun setGameOpenDoorListen(listener: OpenDoorListener?) {
        this.listener = listener
    }

    fun startOpenDoor() {
        // An earlier run loses its listeners before cancel(), so it calls no callbacks.
        animator?.run {
            removeAllListeners()
            cancel()
        }
        visibility = VISIBLE
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400).apply {
            addUpdateListener {
                val open = it.animatedValue as Float
                // Each leaf slides by its own width. At 0.5, a 540 px leaf is 270 px out; at 1,
                // both are clear of the door.
                leaves[0].translationX = -open * leaves[0].width
                leaves[1].translationX = open * leaves[1].width
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Opened is called before the door hides. The leaves are reset so the next
                    // open starts shut.
                    listener?.onDoorOpened()
                    visibility = GONE
                    leaves.forEach { it.translationX = 0f }
                    listener?.onDoorClosed()
                }
            })
            start()
        }
    }
}
