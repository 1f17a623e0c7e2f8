package com.zm.module.task.component

/** The jump dialog's close: as the game ad dialog's. */
val JumpDismissCallback = GameAdDismissCallback
