package device

import android.content.Context
import android.os.Vibrator
import com.zm.common.BaseApplication

class VibrateHelper private constructor() {

    companion object {
        val instance by lazy { VibrateHelper() }
    }

    /**
     * Looked up again on every use rather than held.
     */
    private val vibrator: Vibrator
        get() = BaseApplication.app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    @Suppress("DEPRECATION")
    fun vibrate(milliseconds: Long) = vibrator.vibrate(milliseconds)

    fun cancel() = vibrator.cancel()
}
