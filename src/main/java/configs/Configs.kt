package configs

import android.content.Context
import android.content.SharedPreferences
import com.zm.common.Kue

const val APP_MAIN = "/app/index"

const val SP_NAME = "kue"

fun getSp(context: Context): SharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

fun getSp(kue: Kue): SharedPreferences = getSp(kue.app)

/**
 * The JvmNames keep Java names apart: spOf for this extension, kueSp for the property below.
 */
@JvmName("spOf")
fun Kue.getSp(): SharedPreferences = getSp(this)

val Kue.sp: SharedPreferences
    @JvmName("kueSp") get() = getSp(this)

object TokenHelper {
    // A missing token reads as an empty string; the !! cannot fail because a default is given.
    fun getToken(context: Context): String = getSp(context).getString("token", "")!!
}

object H5 {
    const val FREQUENTLY_URL = "https://h5.app.example/faq"
}
