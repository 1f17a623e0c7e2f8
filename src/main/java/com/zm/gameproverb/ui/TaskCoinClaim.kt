package com.zm.gameproverb.ui

import com.zm.gameproverb.data.TaskEntity
import com.zm.gameproverb.http.BaseTokenApi
import com.zm.gameproverb.http.RequestJsonBody
import livedata.CoinInfoLiveData
import net.ellazo.GameApi

/**
 * Claims the coins of [task]; once the server grants them, the coin total is refreshed and the
 * page tells the user. A refused or failed claim changes nothing.
 */
suspend fun claimTaskCoin(task: TaskEntity, fragment: HomeFragment) {
    // Network and parsing errors are caught and dropped, just like a refused claim.
    runCatching {
        BaseTokenApi.instance.getApi(GameApi::class.java, "https://service.example/")
            .receiveTaskCoin(RequestJsonBody().add("task_id", task.task_id).create())
    }.onSuccess {
        // Only error_code 0 counts as granted.
        if (it.error_code == 0) {
            CoinInfoLiveData.refresh()
            // The fragment may be gone by the time the reply arrives.
            if (fragment.isAdded) fragment.toast("任务奖励 +${task.coin} 金币")
        }
    }
}
