package com.zm.gameproverb.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/** A guide hint over the game; hidden once the player acts. */
class GameGuideTipsView(context: Context) : AppCompatTextView(context) {

    fun hide() {
        // GONE, so the hint no longer takes layout space.
        visibility = GONE
    }

    fun release() {
        clearAnimation()
    }
}
