package com.zm.module.task.component

/** The common coin dialog's close: as the game ad dialog's. */
val NormalAdDismissCallback = GameAdDismissCallback
