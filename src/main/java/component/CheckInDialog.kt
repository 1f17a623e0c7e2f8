package component

import com.zm.module.task.viewmodel.GameViewModel

/** The sign-in dialog: its coins, doubled through a reward video. */
class CheckInDialog : CoinDialog() {

    var title = ""
    private var onConfirm: (() -> Unit)? = null
    private var onCloseClick: (() -> Unit)? = null

    fun setOnDismissListener(listener: ExchangeDialog.OnDismissListener) {
        // Adapts the Java listener to the function that CoinDialog runs on every dismiss.
        onDismiss = listener::onDismiss
    }

    fun setOnConfirm(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    fun setOnClose(onClose: () -> Unit) {
        onCloseClick = onClose
    }

    /** Plays the doubling video, then claims the sign-in reward of [type]. */
    fun show(type: Int) = playVideo("in_qd_video") { GameViewModel.claim(type) }

    /**
     * Read when the view is made, so set title before each show.
     */
    override fun title() = title

    override fun buttonText() = "看视频金币翻倍"

    /**
     * The button only reports the click. The video plays through show(type), not here.
     */
    override fun onButton() {
        onConfirm?.invoke()
    }

    override fun onClose() {
        onCloseClick?.invoke()
    }

    companion object {
        fun create() = CheckInDialog()
    }
}
