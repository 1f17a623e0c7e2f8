// Stand-in for the ad SDK's ad dialog and reward-video presenter: it asks the ad stand-in (ad.*)
// for the slot, and the reward video completes and calls its reward callback.
package utils

import ad.AdPoolFactory
import ad.AdViewFactory
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

object NormalAdDialogUtils {

    val instance: NormalAdDialogUtils get() = this

    /** Plays the reward video of the ad slot [name] in [container]; [onReward] runs once it is watched. */
    fun showRewardVideoAd(owner: LifecycleOwner, container: ViewGroup, name: String, onReward: () -> Unit = {}) {
        val ad = AdViewFactory.requestAd(name) ?: return
        ad.observe(owner) { info ->
            if (info.success) AdPoolFactory.loadAd(info, container)?.onReward(onReward)
        }
    }

    fun show(owner: LifecycleOwner, container: ViewGroup, name: String, onReward: () -> Unit = {}) =
        showRewardVideoAd(owner, container, name, onReward)
}
