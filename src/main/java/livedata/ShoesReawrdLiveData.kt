package livedata

import androidx.lifecycle.MutableLiveData
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel

/** The user's coin balance, as the server last gave it. */
class ShoesReawrdLiveData private constructor() : MutableLiveData<GameCoinEntity>() {

    fun refresh() {
        GameViewModel.request("task/balance", emptyMap()) { it?.let(::postValue) }
    }

    companion object {
        val instance = ShoesReawrdLiveData()
    }
}
