/*
 * Dialog that shows a title text and an answer line prefixed with 选项, closed by its back button,
 * an outside touch or cancel. Callers set the texts with setContentAndAnswer before showing it,
 * since onViewCreated reads them only once.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class HwTipsDescDialogFragment : DialogFragment() {

    /**
     * Kept only in fields, not in arguments, so a re-created instance has both null.
     */
    private var content: String? = null
    private var answer: String? = null

    fun setContentAndAnswer(content: String?, answer: String?) {
        this.content = content
        this.answer = answer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.llhw_dialog_tips_desc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        view.findViewById<LinearLayout>(R.id.llBack)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<AppCompatTextView>(R.id.tvTitle).text = content ?: ""
        // Null values fall back to empty, so a missing answer shows just 选项.
        view.findViewById<AppCompatTextView>(R.id.tvAnswer).text = "选项" + (answer ?: "")
    }

    /**
     * If the normal show throws IllegalStateException, the dialog is added with
     * commitAllowingStateLoss so it still appears.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag);
        } catch (e: java.lang.IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    override fun getTheme(): Int {
        return R.style.DialogCommon
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
