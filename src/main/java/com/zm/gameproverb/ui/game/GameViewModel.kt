/*
 * Runs the game's network calls in viewModelScope coroutines, each wrapped in runCatching so a
 * thrown request error becomes a Result. Answer checks and help counts go back through caller
 * callbacks, while question and coin results are posted to LiveData for observers. A nonzero
 * error_code makes checkAnswer show a toast; the other methods ignore it. Failures are logged
 * under the "error" tag, except in getHelpNum, which has no failure branch.
 */
package com.zm.gameproverb.ui.game

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zm.common.util.ToastUtils
import com.zm.gameproverb.data.Barrier
import com.zm.gameproverb.data.CheckAnswer
import com.zm.gameproverb.http.BaseTokenApi
import com.zm.gameproverb.http.RequestJsonBody
import kotlinx.coroutines.launch
import net.ellazo.GameApi
import lib.game.core.mapper.convert.QuestionMapper

class GameViewModel() : ViewModel() {
    /**
     * Built on first use, with synchronized initialization, so concurrent first calls share one
     * instance.
     */
    private val apiService: GameApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseTokenApi.getInstance().getApi(GameApi::class.java, "https://api.game.example/")
    }

    /**
     * Receives each Barrier mapped by questionInfo.
     */
    var barrierLiveData = MutableLiveData<Barrier>()
    var coinLiveData = MutableLiveData<Int>()

    fun checkAnswer(id: Int, answer: String, type: Int, callback: ((CheckAnswer) -> Unit)) {
        viewModelScope.launch {
            runCatching {
                val body = RequestJsonBody()
                    .add("id", id)
                    .add("answer", answer)
                    .add("type", type)
                    .create()
                apiService.checkAnswer(body)
            }.onSuccess {
                // The callback runs only when error_code is 0; otherwise the server message is
                // toasted and the caller gets nothing.
                if (it.error_code == 0) {
                    callback(it.data)
                } else {
                    ToastUtils.toast(it.error_message)
                }
            }.onFailure {
                Log.d("error", "e=$it")
            }
        }
    }

    // type 1 queries the current count; any other type adds help first and then re-queries it
    fun getHelpNum(type: Int, callback: ((Int) -> Unit) = {}) {
        viewModelScope.launch {
            runCatching {
                if (type == 1) {
                    apiService.getHelpNum()
                } else {
                    apiService.addHelpNum()
                }
            }.onSuccess {
                if (it.error_code == 0) {
                    // Worked trace: getHelpNum(2, cb) calls addHelpNum, then on success calls
                    // getHelpNum(1, cb), which passes the fetched help_num to cb. Only type 2
                    // recurses.
                    if (type == 2) {
                        getHelpNum(1, callback)
                    } else {
                        // The data is read in onSuccess, outside runCatching, so a data type
                        // mismatch throws inside the coroutine instead of being logged.
                        callback.invoke(it.data.help_num)
                    }
                }
            }
        }
    }

    fun questionInfo(questionNum: Int) {
        viewModelScope.launch {
            runCatching {
                val body = RequestJsonBody()
                    .add("question_num", questionNum)
                    .create()
                apiService.getQuestInfo(body)
            }.onSuccess {
                if (it.error_code == 0) {
                    val barrier = QuestionMapper.toBarrier(it.data)
                    // postValue delivers on the main thread; if several posts arrive before it
                    // runs, observers see only the last.
                    barrierLiveData.postValue(barrier)
                }
            }.onFailure {
                Log.d("error", "e=$it")
            }
        }
    }

    fun receiveLuckyBag() {
        viewModelScope.launch {
            runCatching {
                apiService.receiveLuckyBag()
            }.onSuccess {
                if (it.error_code == 0) {
                    // Posts the coin value from the response body.
                    coinLiveData.postValue(it.data.coin)
                }
            }.onFailure {
                Log.d("error", "e=$it")
            }
        }
    }
}
