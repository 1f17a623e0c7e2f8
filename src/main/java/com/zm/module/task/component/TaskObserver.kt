package com.zm.module.task.component

import androidx.lifecycle.Observer
import com.zm.common.util.ToastUtils
import com.zm.module.task.data.GameCoinEntity

/** Tells the user the coins of a claimed reward. */
object TaskObserver : Observer<GameCoinEntity> {

    /**
     * For coin 20 the toast reads 获得20金币, "got 20 coins".
     */
    override fun onChanged(value: GameCoinEntity) = ToastUtils.toast("获得${value.coin}金币")
}
