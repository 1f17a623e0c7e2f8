package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zm.module.task.R

/** Asks the user to turn on automatic installing for a page's download task. */
class AccessibilityDialog : DialogFragment() {

    interface OnConfirmListener {
        fun onConfirm()
    }

    private var taskId = ""
    /**
     * Without a listener, confirming only closes the dialog.
     */
    private var listener: OnConfirmListener? = null

    fun setTaskId(id: String) {
        taskId = id
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_accessibility, container, false).apply {
            findViewById<View>(R.id.tvAccessibilityConfirm).setOnClickListener {
                // The listener runs before the dialog closes. dismissAllowingStateLoss still
                // closes it after the host has saved its state.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        }

    companion object {
        fun newInstance() = AccessibilityDialog()
    }
}
