package com.zm.common.livedata

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

/** An app-wide event: an observer hears what is posted after it started observing, not before. */
open class AppEvent<T : Any>(private val type: Class<T>) {

    /**
     * The channel is named after the subclass, so each event object has its own channel.
     */
    private val event get() = LiveEventBus.get(javaClass.name, type)

    /**
     * The observer is bound to owner's lifecycle.
     */
    fun observe(owner: LifecycleOwner, observer: Observer<T>) = event.observe(owner, observer)

    fun post(value: T) = event.post(value)
}

/** Posted each time the app comes back from the background. */
object HotStartLiveData : AppEvent<Boolean>(Boolean::class.javaObjectType)

/** An activity result that the host activity received. */
class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

/** The host activity's results, as it receives them. */
object OnActivityResultLiveData : AppEvent<ActivityResult>(ActivityResult::class.java)
