package component

/** The game's jump offer: coins for a reward video, then its action. */
class JumpDialog : OfferDialog() {

    var onAction: (() -> Unit)? = null

    override fun title() = "恭喜获得"

    override fun buttonText() = buttonText.ifEmpty { "看视频领取" }

    override fun onButton() = playVideo(videoAdName.ifEmpty { "in_jump_video" }, onAction)

    companion object {
        fun create() = JumpDialog()
    }
}
