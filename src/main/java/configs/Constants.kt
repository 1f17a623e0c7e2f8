package configs

import android.provider.Settings
import androidx.core.content.edit
import app.config.BuildConfigHolder
import com.zm.common.BaseApplication
import com.zm.common.Kue

/**
 * The app's global values; those of the user and device are kept in the app's preferences.
 */
class Constants {

    companion object {
        var DYNAMIC_REVIEW_STATE = false
        var intentKey = "none"
        var intentValue = ""

        /**
         * Every read goes to the preferences, so later reads see a new value. edit applies the
         * write in the background.
         */
        var UID: String
            get() = getSp(Kue.kue).getString("uid", "")!!
            set(value) = getSp(Kue.kue).edit { putString("uid", value) }

        var QID: String
            get() = getSp(Kue.kue).getString("qid", "")!!
            set(value) = getSp(Kue.kue).edit { putString("qid", value) }

        /**
         * Nothing stored counts as a tourist.
         */
        var IS_TOURIST: Boolean
            get() = getSp(Kue.kue).getBoolean("is_tourist", true)
            set(value) = getSp(Kue.kue).edit { putBoolean("is_tourist", value) }

        /** 1 is male; any other value female. */
        var SEX: Int
            get() = getSp(Kue.kue).getInt("sex", 0)
            set(value) = getSp(Kue.kue).edit { putInt("sex", value) }

        /**
         * Stored inverted, as an "open" flag: nothing stored means the sound plays.
         */
        var isBtMusicClose: Boolean
            get() = !getSp(Kue.kue).getBoolean("ring_open", true)
            set(value) = getSp(Kue.kue).edit { putBoolean("ring_open", !value) }

        var isBgMusicClose: Boolean
            get() = !getSp(Kue.kue).getBoolean("bg_music_open", true)
            set(value) = getSp(Kue.kue).edit { putBoolean("bg_music_open", !value) }

        val VERSION: String get() = BuildConfigHolder.getConstant("VERSION_NAME")
        val PACKAGE_NAME: String get() = BaseApplication.app.packageName
        val APPID: String get() = BuildConfigHolder.getAppId()
        val UDI: String @JvmName("udi") get() = getUDI()
        /**
         * Same id as UDI.
         */
        val UUID: String get() = getUDI()
        val ANDROID_ID: String
            get() = Settings.Secure.getString(BaseApplication.app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        /** This build asks for no phone-state permission, so the device gives no IMEI. */
        const val IMEI = ""

        /**
         * The device's id for the servers: made once and kept.
         */
        fun getUDI(): String = getSp(Kue.kue).getString("udi", null)
            ?: java.util.UUID.randomUUID().toString().also { udi -> getSp(Kue.kue).edit { putString("udi", udi) } }
    }
}
