/*
 * Dialog showing a fixed tips layout in the DialogCommon style, closed by its tvKnow button, an
 * outside touch or cancel.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class HwTipsDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.llhw_dialog_tips, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // The safe call skips the listener if the layout has no tvKnow view.
        view.findViewById<AppCompatTextView>(R.id.tvKnow)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * When the standard show throws IllegalStateException, the dialog is added with
     * commitAllowingStateLoss instead, so showing it does not crash.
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
