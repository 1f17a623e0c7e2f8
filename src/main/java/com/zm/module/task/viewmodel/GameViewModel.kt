package com.zm.module.task.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zm.common.Kue.Companion.kue
import com.zm.module.task.data.GameCoinEntity
import configs.get
import configs.http
import event.WebRefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import org.json.JSONObject

/** The H5 pages' coins as the server answers them: dialog offers, rewards, the newcomer's coins and the balance. */
class GameViewModel : ViewModel() {

    /**
     * Nullable because a refused offer is posted as null; observers must allow for it.
     */
    private val ad = MutableLiveData<GameCoinEntity?>()
    private val task = MutableLiveData<GameCoinEntity>()
    private val jump = MutableLiveData<GameCoinEntity?>()
    private val newComer = MutableLiveData<GameCoinEntity>()
    private val balance = MutableLiveData<GameCoinEntity>()

    init {
        // Each new model asks once for the newcomer's coins. On a refusal nothing is posted, so
        // the last value stays.
        request("task/newcomer", emptyMap()) { it?.let(newComer::postValue) }
    }

    fun adLiveData(): LiveData<GameCoinEntity?> = ad
    fun taskLiveData(): LiveData<GameCoinEntity> = task
    fun jumpLiveData(): LiveData<GameCoinEntity?> = jump
    fun newComerLiveData(): LiveData<GameCoinEntity> = newComer
    fun balanceLiveData(): LiveData<GameCoinEntity> = balance

    /** The coins that the game ad dialog offers for the page's [json]. */
    fun loadGameAd(json: JSONObject) = request("task/coin", offer(json), ad::postValue)

    /** The coins that the jump dialog offers for the page's [json]. */
    fun loadJump(json: JSONObject) = request("task/coin", offer(json), jump::postValue)

    /** Claims the reward of [type]; the coins go to the task, the new balance to the balance. */
    fun reward(type: Int) = claim(type) {
        // postValue because this runs on the IO thread. Both get the same entity: coin for the
        // task, balance for the balance.
        task.postValue(it)
        balance.postValue(it)
    }

    /**
     * {"type":3} sends type 3 and activityId "". Missing fields go as 0 and "".
     */
    private fun offer(json: JSONObject) = mapOf("type" to json.optInt("type"), "activityId" to json.optString("activityId"))

    companion object {

        /** Posts [data] to the server's [url]; [onAnswer] gets its coins, null when it refused, on a background thread. */
        fun request(url: String, data: Map<String, Any?>, onAnswer: (GameCoinEntity?) -> Unit) = GlobalScope.launch(Dispatchers.IO) {
            val answer = kue.http.post {
                this.url = url
                this.data = data
                // With synch set, post's return is used as the finished answer.
                synch = true
            }
            // No answer, or any status but 200, gives null.
            onAnswer(answer?.takeIf { it.code == HttpURLConnection.HTTP_OK }?.get(GameCoinEntity::class.java))
        }

        /** Claims the reward of [type]; once the server has counted it, the pages reload and [onClaimed] gets the coins. */
        fun claim(type: Int, onClaimed: (GameCoinEntity) -> Unit = {}) = request("task/reward", mapOf("type" to type)) {
            // A refused claim neither reloads the pages nor calls onClaimed.
            if (it != null) {
                // The pages reload before onClaimed runs, both on the IO thread.
                WebRefreshEvent.post()
                onClaimed(it)
            }
        }
    }
}
