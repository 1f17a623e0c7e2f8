package com.zm.gameproverb.dialog

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import com.zm.gameproverb.R
import com.zm.gameproverb.data.Question
import com.zm.gameproverb.utils.DialogUtils

/** How to play the question's type; a tap closes it. */
class PlayMethodDialog(private val activity: Activity, private val question: Question?) {

    /**
     * Type 1 gets the words rules. Any other type, or no question at all, gets the options rules.
     */
    fun showDialog() {
        val textView = TextView(activity).apply {
            setText(if (question?.questionType == 1) R.string.game_play_words else R.string.game_play_option)
            setBackgroundColor(0xCC000000.toInt())
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 18f
            gravity = Gravity.CENTER
            setPadding(48, 0, 48, 0)
        }
        val dialog = DialogUtils.showCenterDialog(activity, textView)
        // The text view is the dialog's whole content, so a tap anywhere on it closes the dialog.
        textView.setOnClickListener { dialog.dismiss() }
    }
}
