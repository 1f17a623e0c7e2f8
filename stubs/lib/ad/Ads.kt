// Stand-in for the ad SDK (ad.*), which is not rebuilt: every ad request succeeds, no ad is shown,
// and a reward video completes at once and calls its reward callback.
package ad

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zm.common.util.MainLooper

/** The answer to an ad request for the ad slot [name]. */
class AdInfo(val name: String, val success: Boolean)

/** A loaded ad. */
class AdView(val info: AdInfo) {

    /** [block] runs when the ad's reward video has been watched: here, on the next main-loop turn. */
    fun onReward(block: () -> Unit) {
        MainLooper.instance.post(block)
    }
}

object AdViewFactory {

    fun requestAd(name: String): LiveData<AdInfo>? = MutableLiveData(AdInfo(name, true))
}

object AdPoolFactory {

    fun loadAd(info: AdInfo, container: ViewGroup): AdView? = if (info.success) AdView(info) else null
}
