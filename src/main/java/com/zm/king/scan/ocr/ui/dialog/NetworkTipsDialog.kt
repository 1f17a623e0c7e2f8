/*
 * Shows a loading dialog that cannot be cancelled and whose image spins for as long as the dialog
 * is started. onViewCreated finds the image. onStart builds the rotation once and restarts it on
 * each start. onStop records whether the window's decor view was hidden, so the next onStart hides
 * the dialog again instead of letting it come back.
 */
package com.zm.king.scan.ocr.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.zm.king.R

class NetworkTipsDialog : DialogFragment() {

    private var gone = false
    private var iv_loading: ImageView? = null
    var mRotateAnimation: RotateAnimation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.common_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.ys.peaswalk.R.layout.dialog_network_tips, container, false)
    }

    override fun onStart() {
        super.onStart()
        if (gone) dialog?.hide()
        // The animation is built once and kept across stops. Pivots at 0.5 of width and height
        // turn the image about its own centre, one full turn every 700 ms.
        if (mRotateAnimation == null) {
            //设置旋转动画
            mRotateAnimation =  RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            mRotateAnimation?.repeatCount = Animation.INFINITE// 动画重复的次数
            mRotateAnimation?.duration = 700
        }
        iv_loading?.startAnimation(mRotateAnimation)// 给imageview对象添加动画

    }

    override fun onStop() {
        // remember whether the window was hidden, so onStart keeps it hidden
        gone = dialog?.window?.decorView?.visibility == View.GONE
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iv_loading = view.findViewById(com.ys.peaswalk.R.id.iv_loading)
        // Back presses and outside taps never dismiss the dialog, so only a dismiss call from code
        // closes it.
        setCancelable(false)
    }

    companion object {
        fun newInstance(): NetworkTipsDialog {
            return NetworkTipsDialog()
        }
    }
}
