package com.zm.module.task.data

/** The server's coins for an H5 page: those offered or got ([coin]) and the user's [balance]. */
data class GameCoinEntity(val coin: Int = 0, val balance: Int = 0)
