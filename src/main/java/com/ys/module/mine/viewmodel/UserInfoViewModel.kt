package com.ys.module.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ys.module.mine.bean.UserInfoEntity
import com.zm.common.Kue
import configs.Constants
import configs.get
import configs.getHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.UserLiveData

/**
 * The user's data from the account server; every screen sees the latest in [UserLiveData].
 */
class UserInfoViewModel : ViewModel() {

    /** Asks the server for the user's info in the background and posts the answer. */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            getHttp(Kue.kue).post {
                url = USER_INFO
                data = mapOf("udi" to Constants.UDI)
                synch = true
            }?.get(UserInfoEntity::class.java)?.let { UserLiveData.postValue(it) }
        }
    }

    companion object {
        const val USER_INFO = "user/info"
    }
}
