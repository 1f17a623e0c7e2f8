package component

/** The pages' common coin dialog: with a video slot its button plays the reward video, otherwise it confirms. */
class NormalAdDialog : OfferDialog() {

    var starNum = 0
    var onCallBack: (() -> Unit)? = null
    var onCloseCallBack: (() -> Unit)? = null
    var onVideoCallBack: (() -> Unit)? = null

    /**
     * starNum 3 gives "★★★" and 0 an empty title; a negative count throws.
     */
    override fun title() = "★".repeat(starNum)

    override fun buttonText() = buttonText.ifEmpty { "确定" }

    override fun onButton() {
        // With a video slot the button only plays the video. onCallBack is skipped, and the dialog
        // closes once the reward comes.
        if (videoAdName.isNotEmpty()) return playVideo(videoAdName, onVideoCallBack)
        onCallBack?.invoke()
        dismissAllowingStateLoss()
    }

    override fun onClose() {
        onCloseCallBack?.invoke()
    }

    companion object {
        fun create() = NormalAdDialog()
    }
}
