package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel

/** The exchange dialog's confirm: claims the exchange of [type]. */
class ExchangeConfirmCallback(private val type: Int) : () -> Unit {

    override fun invoke() {
        // Used where a () -> Unit is wanted, such as a dialog button's action.
        GameViewModel.claim(type)
    }
}
