/*
 * Holds the home screen's tasks, random coins and coin-award results as LiveData, filled from
 * network calls through a lazily created API service. Each public method launches a coroutine in
 * viewModelScope, wraps the request in runCatching and posts a value only when error_code is 0. On
 * an exception or a non-zero code nothing is posted, so observers see no new value.
 */
package com.zm.gameproverb.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zm.gameproverb.data.AddCoin
import com.zm.gameproverb.data.RandomCoin
import com.zm.gameproverb.data.TaskEntity
import com.zm.gameproverb.http.BaseTokenApi
import com.zm.gameproverb.http.RequestJsonBody

import configs.Constants

import kotlinx.coroutines.launch

import net.ellazo.GameApi

class HomeViewModel : ViewModel() {
    /**
     * Built on first access, so no API client exists until one of the request methods runs.
     */
    private val apiService by lazy { BaseTokenApi.getInstance().getApi(GameApi::class.java, "https://service.example/") }
    var randomCoinList: MutableLiveData<List<RandomCoin>> =
        MutableLiveData<List<RandomCoin>>()

    /**
     * Receives an AddCoin only after the server accepts an award; rejected or failed requests
     * leave the previous value in place.
     */
    var addCoinResult: MutableLiveData<AddCoin> =
        MutableLiveData<AddCoin>()

    var taskList: MutableLiveData<List<TaskEntity>> =
        MutableLiveData<List<TaskEntity>>()

    /**
     * 获取任务列表
     */
    fun fetchTasks() {
        viewModelScope.launch {
            runCatching {
                apiService.getTasks()
            }.onSuccess {
                if (it.error_code == 0) {
                    taskList.postValue(it.data)
                }
            }
        }
    }

    /**
     * isDouble defaults to 0; the same position, coin and isDouble are echoed back in
     * AddCoin, so observers learn which request succeeded.
     */
    fun addCoin(position: Int, coin: Int, isDouble: Int = 0) {
        viewModelScope.launch {
            runCatching {
                // Sends position, coin, the double flag under add_double and the value of
                // Constants.getUDI() under udi in one JSON body.
                val requestBody =
                    RequestJsonBody().add("position", position).add("coin", coin).add("add_double", isDouble)
                        .add("udi", Constants.getUDI()).create()
                apiService.addCi(requestBody)
            }.onSuccess {
                if (it.error_code == 0) {
                    addCoinResult.postValue(
                        AddCoin(position,coin,isDouble)
                    )
                }
            }
        }
    }

    /**
     * 获取随机金币列表
     */
    fun fetchRandomCoins() {
        viewModelScope.launch {
            runCatching {
                val requestBody = RequestJsonBody().add("udi", Constants.getUDI()).create()
                apiService.getCiList(requestBody)
            }.onSuccess {
                // Null or empty lists are dropped as well, so this call never posts an empty coin
                // list.
                if (it.error_code == 0 && it.data?.isNotEmpty() == true) {
                    randomCoinList.postValue(
                        it.data
                    )
                }
            }.onFailure {
            }
        }
    }

}
