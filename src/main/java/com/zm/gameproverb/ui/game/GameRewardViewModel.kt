/*
 * Claims the lucky stage-clear reward through a lazily built GameApi client and publishes the
 * granted coin amount to rewardLiveData, which GameRewardActivity observes.
 */
package com.zm.gameproverb.ui.game

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zm.gameproverb.http.BaseTokenApi
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import net.ellazo.GameApi

class GameRewardViewModel : ViewModel() {


    var rewardLiveData = MutableLiveData<Int>()

    private val apiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseTokenApi.instance.getApi(
            GameApi::class.java,
            "https://api.example/"
        )
    }

    fun receiveLuckyReward() {
        viewModelScope.launch {
            runCatching {
                apiService.receivePassStageLuckyReward()
            }.onSuccess {
                // A non-zero error_code is dropped silently and exceptions only reach the log, so
                // observers see a value only on a successful claim.
                if (it.error_code == 0) {
                    rewardLiveData.postValue(it.data.coin)
                }
            }.onFailure {
                Log.d("error", "e=$it")
            }
        }
    }
}
