package app.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.zm.common.BaseFragment
import com.zm.common.router.KueRouter
import com.zm.common.util.MainLooper
import com.zm.gameproverb.data.KingDialogEntity
import com.zm.gameproverb.kingdialog.KingDialog

/**
 * Shows operate dialogs on a host page one after another: the next once the shown one is
 * dismissed. It waits while the host is paused and drops them all when cancelled.
 */
class DialogWorker {

    private val waiting = ArrayDeque<KingDialogEntity>()
    private var host: BaseFragment? = null
    private var shown: KingDialog? = null
    private var paused = false

    /** Shows [list] on [host]; while the same host still has dialogs to show, a new list waits no turn. */
    fun show(list: List<KingDialogEntity>, host: BaseFragment) {
        // With the same host still busy, the new list is dropped, not queued. A different host, or
        // an idle one, replaces everything.
        if (host === this.host && (shown != null || waiting.isNotEmpty())) return
        cancel()
        this.host = host
        waiting.addAll(list)
        next()
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
        next()
    }

    fun cancel() {
        waiting.clear()
        // Allowing state loss, so cancelling after the host saved its state doesn't throw.
        shown?.dismissAllowingStateLoss()
        shown = null
        host = null
    }

    private fun next() {
        val host = host ?: return
        // While paused or not added to the host, the queue waits for resume().
        if (paused || shown != null || !host.isAdded) return
        val entity = waiting.removeFirstOrNull() ?: return
        val dialog = KingDialog.newInstance(entity.image)
        dialog.onClickRootView = { entity.link?.takeIf { it.isNotEmpty() }?.let { KueRouter.push(it) } }
        // The identity check ignores a dialog that was already cancelled or replaced, so it never
        // clears a newer one.
        dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && shown === dialog) {
                shown = null
                // The host may be going too: its own destroy cancels the rest first.
                MainLooper.instance.post { next() }
            }
        })
        // Set before show(), so any other next() call meanwhile waits for this dialog.
        shown = dialog
        dialog.show(host.childFragmentManager, "king_dialog")
    }
}
