package component

/** A lottery without a prize: the coins given instead. */
class LotteryFailAdDialog : CoinDialog() {

    override fun title() = "很遗憾，未中奖"

    override fun buttonText() = "知道了"

    override fun onButton() = dismissAllowingStateLoss()

    companion object {
        fun create() = LotteryFailAdDialog()
    }
}
