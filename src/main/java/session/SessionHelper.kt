package session

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.zm.common.Kue
import configs.getSp

/** Tells its observers when the user's session (the token kept in the app's preferences) changes. */
class SessionHelper private constructor() : LiveData<Boolean>() {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "token") postValue(true)
    }

    override fun onActive() = getSp(Kue.kue).registerOnSharedPreferenceChangeListener(listener)

    override fun onInactive() = getSp(Kue.kue).unregisterOnSharedPreferenceChangeListener(listener)

    companion object {
        val instance by lazy { SessionHelper() }
    }
}
