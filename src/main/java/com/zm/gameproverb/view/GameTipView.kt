/*
 * Composite game toolbar view that inflates its own layout, holds the how-to-play, replay, tip and
 * fortune-bag buttons plus a remaining-tips badge, and forwards their clicks to one listener. Each
 * constructor runs initViews before setupClickListeners, because the listeners attach to views
 * found during inflation. The fortune bag bounces with one reusable animator that
 * setFortuneBagVisible starts when shown and ends when hidden.
 */
package com.zm.gameproverb.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.zm.gameproverb.R

import net.view.TipsRestTimeView

class GameTipView : ConstraintLayout, TipsRestTimeView {

    private var howPlay: AppCompatImageView? = null
    private var playReset: AppCompatImageView? = null
    private var tip: AppCompatImageView? = null

    private var tipsRestTime: AppCompatTextView? = null

    /**
     * Read-only to callers; only initViews assigns it, and the bag methods return early while it
     * is null.
     */
    var fortuneBag: View? = null
        private set
    private var listener: TipsViewListenerAdapter? = null
    /**
     * Created on the first bounce and reused afterwards; setFortuneBagVisible checks isRunning so
     * a repeated show call does not restart it.
     */
    var animator: ObjectAnimator? = null


    constructor(context: Context) : super(context) {
        initViews()
        setupClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
        setupClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
        setupClickListeners()
    }


    /**
     * A count of zero or below hides the badge instead of showing 0; for example 3 shows "3",
     * while 0 and -1 both hide it.
     */
    override fun setTipsRestTime(num: Int) {
        if (num <= 0) {
            tipsRestTime?.visibility = GONE
        } else {
            tipsRestTime?.visibility = VISIBLE
            tipsRestTime?.text = num.toString()
        }

    }

    fun setOnTipsViewListener(onTipsViewListener: TipsViewListenerAdapter?) {
        listener = onTipsViewListener
    }

    /**
     * Showing starts the bounce unless it is already running; hiding ends a running bounce first.
     * INVISIBLE, unlike GONE, keeps the bag's layout space.
     */
    fun setFortuneBagVisible(isShow: Boolean) {
        if (fortuneBag == null) return
        if (isShow) {
            if (animator == null) {
                startBounceAnimation(fortuneBag)
            } else {
                if (!animator!!.isRunning) {
                    startBounceAnimation(fortuneBag)
                }
            }
        } else {
            if (animator != null && animator!!.isRunning) {
                animator!!.end()
            }
        }
        fortuneBag?.visibility = if (isShow) VISIBLE else INVISIBLE
    }

    /**
     * 设置重新玩的按钮是否展示
     */
    fun setShowPlayResetView(isShow: Boolean) {
        playReset?.visibility = if (isShow) VISIBLE else INVISIBLE
    }

    fun setViewClickable(isClickable: Boolean) {
        howPlay?.isClickable = isClickable
        playReset?.isClickable = isClickable
        tip?.isClickable = isClickable
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_game_tip_introduce, this)
        fortuneBag = findViewById(R.id.iv_fortune_bag)
        playReset = findViewById(R.id.iv_play_reset)
        howPlay = findViewById(R.id.iv_how_play)
        tip = findViewById(R.id.iv_tip)

        tipsRestTime = findViewById(R.id.tv_tips_rest_time)

        // The replay button starts hidden until setShowPlayResetView(true) is called.
        playReset?.visibility = INVISIBLE
    }

    private fun setupClickListeners() {
        // If any of these three views is missing from the layout, no click listener is attached,
        // the replay button's included.
        if (howPlay == null || tip == null || fortuneBag == null) return
        howPlay?.setOnClickListener {
            notifyHowPlayClick()
        }

        tip?.setOnClickListener {
            notifyTipClick()
        }

        fortuneBag?.setOnClickListener {
            notifyFortuneBagClick()
        }

        playReset?.setOnClickListener {
            notifyPlayResetClick()
        }
    }


    private fun startBounceAnimation(view: View?) {
        if (view == null) return
        // The animator is bound to the view passed when it is first created; later calls only
        // restart that same animator.
        if (animator == null) {
            // Each 700 ms cycle moves the view down 5 pixels, back, up 5 pixels and back to rest,
            // so it ends where it began and repeats without a jump.
            animator = ObjectAnimator.ofFloat(
                view,
                "translationY",
                0f,
                5f,
                0f,
                -5f,
                0f
            )
            animator?.apply {
                interpolator = LinearInterpolator()
                duration = 700
                repeatCount = ObjectAnimator.INFINITE // 无限循环
            }
        }
        animator?.start()
    }

    private fun notifyHowPlayClick() {
        this.listener?.onHowPlayClick()
    }

    private fun notifyFortuneBagClick() {
        this.listener?.onFortuneBagClick()
    }

    private fun notifyPlayResetClick() {
        this.listener?.onPlayResetClick()
    }

    private fun notifyTipClick() {
        this.listener?.onTipClick()
    }

    interface TipsViewListener {
        fun onTipClick()
        fun onFortuneBagClick()
        fun onPlayResetClick()
        fun onHowPlayClick()
    }

    /**
     * Supplies an empty onFortuneBagClick, so subclasses need only implement the other three
     * callbacks.
     */
    abstract class TipsViewListenerAdapter : TipsViewListener {
        override fun onFortuneBagClick() {
        }
    }
}
