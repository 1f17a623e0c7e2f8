package com.zm.gameproverb.view

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.ImageView
import com.zm.gameproverb.R

/** A coin of the stage reward that flies to a rect of the screen and then leaves its parent. */
class PassCoinView(context: Context?) : ImageView(context) {

    fun setup() {
        setImageResource(R.drawable.game_coin)
    }

    /** The [index]th coin starts a little after the one before it. */
    fun flyTo(index: Int, rect: Rect) {
        // Posted so the coin's size and screen position are known.
        post {
            val at = IntArray(2).also { getLocationOnScreen(it) }
            // Moves from where the coin sits. With rect centre x 500, coin at x 100 and width 40,
            // translationX is 380. Index 3 waits 180 ms.
            animate()
                .translationX((rect.centerX() - at[0] - width / 2).toFloat())
                .translationY((rect.centerY() - at[1] - height / 2).toFloat())
                .setStartDelay(index * 60L)
                .setDuration(500)
                .withEndAction { (parent as? ViewGroup)?.removeView(this) }
        }
    }
}
