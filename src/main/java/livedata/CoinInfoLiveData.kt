package livedata

import androidx.lifecycle.LiveData
import com.zm.gameproverb.data.CoinInfo
import com.zm.gameproverb.http.BaseTokenApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.ellazo.GameApi

/** The user's coin total, as the game server last gave it. */
object CoinInfoLiveData : LiveData<CoinInfo>() {

    val instance: CoinInfoLiveData get() = this

    private val apiService by lazy { BaseTokenApi.instance.getApi(GameApi::class.java, "https://service.example/") }

    /** Fetches the total again; a failed fetch keeps the last one. */
    fun refresh() {
        GlobalScope.launch {
            runCatching { apiService.getCoinInfo() }.onSuccess {
                if (it.error_code == 0) postValue(it.data)
            }
        }
    }
}
