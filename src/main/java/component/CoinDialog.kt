package component

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zm.module.task.R
import utils.NormalAdDialogUtils

/** The H5 pages' coin dialogs: a title, +coin, one button and a close; one instance is set up and shown again and again. */
abstract class CoinDialog : DialogFragment() {

    /**
     * coin and the texts are read in onViewCreated, so values set before a new show appear on it.
     */
    var coin = 0
    var onDismiss: (() -> Unit)? = null

    protected abstract fun title(): String

    protected abstract fun buttonText(): String

    protected abstract fun onButton()

    protected open fun onClose() {}

    override fun getTheme() = R.style.DialogCommon

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_exchange, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvTitle).text = title()
        view.findViewById<TextView>(R.id.tvCoin).text = "+$coin"
        view.findViewById<TextView>(R.id.btnConfirm).apply {
            text = buttonText()
            // The button does not close the dialog itself; each subclass decides whether it does.
            setOnClickListener { onButton() }
        }
        view.findViewById<View>(R.id.tvClose).setOnClickListener {
            // onClose runs before the dismiss, and onDismiss follows it.
            onClose()
            dismissAllowingStateLoss()
        }
    }

    /** Plays the reward video of the ad slot [adName]; once it is watched, closes and runs [onReward]. */
    protected fun playVideo(adName: String, onReward: (() -> Unit)?) =
        NormalAdDialogUtils.showRewardVideoAd(this, requireView() as ViewGroup, adName) {
            // The dialog closes before onReward runs, so onDismiss fires for a watched video too.
            dismissAllowingStateLoss()
            onReward?.invoke()
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismiss: button, close, video or cancel.
        onDismiss?.invoke()
    }
}
