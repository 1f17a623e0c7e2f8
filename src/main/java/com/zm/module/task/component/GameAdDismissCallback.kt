package com.zm.module.task.component

import livedata.ShoesReawrdLiveData

/** A coin dialog has closed: the user's balance is fetched again. */
object GameAdDismissCallback : () -> Unit {

    /**
     * Called on every close, and only starts the fetch. The balance is not worked out here.
     */
    override fun invoke() = ShoesReawrdLiveData.instance.refresh()
}
