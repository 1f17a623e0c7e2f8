package com.ys.module.mine.viewmodel

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ys.module.mine.bean.UserInfoEntity
import com.zm.common.Kue
import com.zm.common.util.MainLooper
import configs.Constants
import configs.HttpEntity
import configs.get
import configs.getHttp
import configs.getSp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import livedata.UserLiveData

/**
 * The user's account calls; every screen sees the latest user info in [UserLiveData].
 */
class UserInfoViewModel : ViewModel() {

    private val qq = MutableLiveData<String>()
    private val loggedOut = MutableLiveData<UserInfoEntity>()

    /** Asks the server for the user's info in the background and posts the answer. */
    fun refresh() = ask(USER_INFO) { answer -> answer.get(UserInfoEntity::class.java)?.let { UserLiveData.postValue(it) } }

    /** The customer service's QQ number, once the server has given it. */
    fun qqNumber(): LiveData<String> {
        // Each call asks the server again and returns the same LiveData.
        ask(QQ) { qq.postValue(it.data) }
        return qq
    }

    /** The user's info as the last logout left it. */
    fun userInfo(): MutableLiveData<UserInfoEntity> = loggedOut

    /** Signs the user out on the server; the answer goes to [userInfo]. */
    fun logout() = ask(LOGOUT) { answer -> answer.get(UserInfoEntity::class.java)?.let { loggedOut.postValue(it) } }

    /** Signs the device in and stores the login (token, uid, no tourist); [done] runs on the main thread after. */
    fun login(done: () -> Unit) = ask(LOGIN) { answer ->
        val login = answer.get(Map::class.java) ?: return@ask
        // The casts throw when the server leaves out the token or uid, or sends one that isn't a
        // string.
        getSp(Kue.kue).edit { putString("token", login["token"] as String) }
        // The uid lives in Constants, and the token in preferences.
        Constants.UID = login["uid"] as String
        Constants.IS_TOURIST = false
        // refresh() makes its own request; done does not wait for it.
        refresh()
        // Moves from the IO thread to the main thread.
        MainLooper.instance.post(done)
    }

    /** Posts the device's udi to [path] in the background; [answer] gets a successful answer. */
    private fun ask(path: String, answer: (HttpEntity) -> Unit) {
        // Tied to the view model: the request stops when it is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // Only an HTTP 200 answer reaches [answer]; other answers and failures are dropped
            // silently.
            getHttp(Kue.kue).post {
                url = path
                data = mapOf("udi" to Constants.UDI)
                // post's answer is taken as its return value, which is why this runs on
                // Dispatchers.IO.
                synch = true
            }?.takeIf { it.code == HttpURLConnection.HTTP_OK }?.let(answer)
        }
    }

    companion object {
        const val USER_INFO = "user/info"
        const val QQ = "user/qq"
        const val LOGIN = "user/login"
        const val LOGOUT = "user/logout"
    }
}
