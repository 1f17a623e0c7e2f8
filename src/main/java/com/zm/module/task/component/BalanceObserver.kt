package com.zm.module.task.component

import androidx.lifecycle.Observer
import com.zm.module.task.data.GameCoinEntity
import livedata.ShoesReawrdLiveData

/** Hands a new balance from the server on to the app's balance. */
object BalanceObserver : Observer<GameCoinEntity> {

    override fun onChanged(value: GameCoinEntity) {
        // setValue needs the main thread, where LiveData calls its observers.
        ShoesReawrdLiveData.instance.value = value
    }
}
