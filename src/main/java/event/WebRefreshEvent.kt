package event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

/** Asks the H5 pages that are alive to reload. */
object WebRefreshEvent {

    /**
     * The value true carries nothing: its arrival on this key is the message.
     */
    private val event get() = LiveEventBus.get("WebRefreshEvent", Any::class.java)

    fun observe(owner: LifecycleOwner, observer: Observer<Any>) = event.observe(owner, observer)

    fun post() = event.post(true)
}
