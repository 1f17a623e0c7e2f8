package util

import android.content.Context
import android.net.ConnectivityManager
import com.zm.common.BaseApplication

object NetUtil {

    /** True while the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean =
        (BaseApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
