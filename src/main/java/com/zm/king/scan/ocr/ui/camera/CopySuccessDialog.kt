/*
 * Shows a copy-confirmation dialog with a style that has no background. It hides the ad container
 * and closes when the acknowledge button is tapped. Its views are looked up in onViewCreated,
 * after onCreateView has inflated them, so both nullable fields stay null until then.
 */
package com.zm.king.scan.ocr.ui.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.zm.king.R

class CopySuccessDialog : DialogFragment() {

    private var ll_ad_container: FrameLayout? = null

    private var btn_iKnow: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, or the theme is not applied.
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.ys.peaswalk.R.layout.dialog_copy_txt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ll_ad_container = view.findViewById(com.ys.peaswalk.R.id.ll_ad_container)
        btn_iKnow = view.findViewById(com.ys.peaswalk.R.id.btn_iKnow)
        btn_iKnow?.setOnClickListener { dismiss() }
        ll_ad_container?.visibility = View.GONE

    }

    companion object {
        fun newInstance(): CopySuccessDialog {
            return CopySuccessDialog()
        }
    }
}
