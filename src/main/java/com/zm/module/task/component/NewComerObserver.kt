package com.zm.module.task.component

import androidx.core.content.edit
import androidx.lifecycle.Observer
import com.zm.common.Kue.Companion.kue
import com.zm.module.task.data.GameCoinEntity
import configs.sp

/** Keeps the server's newcomer coins (NEWCOMER_COIN) for a newcomer dialog whose page gives none. */
object NewComerObserver : Observer<GameCoinEntity> {

    /**
     * Each value replaces the last one. For coin 30 the key holds "30".
     */
    override fun onChanged(value: GameCoinEntity) = kue.sp.edit { putString("NEWCOMER_COIN", value.coin.toString()) }
}
