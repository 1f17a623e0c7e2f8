package anim

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import com.zm.common.extensions.getDp2px

/** Lets the coin bubbles float up and down. */
class CoinTextAnimator private constructor() {

    /** Floats [view] for as long as it is attached. */
    fun bind(view: View) {
        // One 2000 ms cycle lifts the view 6 dp and sets it back at 0, so each repeat starts where
        // the last one ended.
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -6.getDp2px().toFloat(), 0f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            start()
        }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            // Cancelling ends the endless repeat once the view leaves the window.
            override fun onViewDetachedFromWindow(v: View) = animator.cancel()
        })
    }

    companion object {
        val instance by lazy { CoinTextAnimator() }
    }
}
