package net.view

/** A view that shows how many tips are left. */
interface TipsRestTimeView {
    fun setTipsRestTime(num: Int)
}
