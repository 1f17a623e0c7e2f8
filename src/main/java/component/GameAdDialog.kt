package component

/** The game's result: its coins, got through a reward video. */
class GameAdDialog : CoinDialog() {

    var energy = ""
    var success = false
    var onWatchAd: (() -> Unit)? = null

    override fun title() = (if (success) "挑战成功" else "挑战失败") + "，体力 $energy"

    override fun buttonText() = "看视频领取"

    override fun onButton() = playVideo("in_game_video", onWatchAd)

    companion object {
        fun create() = GameAdDialog()
    }
}
