package com.zm.common.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Shows its dialogs one at a time once started, the highest priority first; the next shows when
 * the shown one is dismissed.
 */
class DialogPool {

    /**
     * One queued dialog: the fragment to show, the manager and tag it is shown with, and its rank
     * (higher shows first).
     */
    class PriorityDialog(val dialog: DialogFragment, val tag: String, val manager: FragmentManager, val priority: Int)

    private val waiting = mutableListOf<PriorityDialog>()
    private var shown: PriorityDialog? = null
    private var started = false

    fun start() {
        started = true
        next()
    }

    fun put(dialog: PriorityDialog) {
        waiting.add(dialog)
        next()
    }

    fun destroy() {
        started = false
        waiting.clear()
        shown = null
    }

    private fun next() {
        // Nothing shows before start(), and only one dialog at a time; a put while one is shown
        // just waits in the list.
        if (!started || shown != null) return
        // On equal priority the earliest put wins, because maxByOrNull keeps the first maximum.
        val item = waiting.maxByOrNull { it.priority } ?: return
        waiting.remove(item)
        shown = item
        item.dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && shown === item) {
                shown = null
                // Posted, so the next dialog is shown after this destroy callback returns, not
                // from inside it.
                MainLooper.instance.post { next() }
            }
        })
        item.dialog.show(item.manager, item.tag)
    }
}

/** The dialog pools by name. */
object DialogPoolManager {

    private val pools = mutableMapOf<String, DialogPool>()

    /** The pool [name], made on first use. */
    fun create(name: String): DialogPool = pools.getOrPut(name) { DialogPool() }

    fun destroy(name: String) {
        pools.remove(name)?.destroy()
    }
}
