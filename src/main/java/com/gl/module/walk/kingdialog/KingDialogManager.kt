/*
 * Fetches popup dialog entries from the server and hands them to a shared DialogWorker tied to a
 * host fragment's lifecycle. load runs on the main thread, fetches on IO, attaches the observer,
 * then shows any entries. The observer pauses, resumes and cancels the worker along with the host.
 * The worker and the observer belong to the one lazy instance, so every host that calls load uses
 * them.
 */
package com.gl.module.walk.kingdialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.dialog.DialogWorker
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.gameproverb.data.KingDialogEntity
import configs.getArray
import configs.getHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KingDialogManager {

    private val TAG = "KingDialogManager"

    companion object {
        @get:JvmName("lazyInstance") val instance: KingDialogManager by lazy {
            KingDialogManager()
        }

        fun getInstance() = instance
    }

    private val worker: DialogWorker by lazy {
        DialogWorker()
    }

    fun load(host: BaseFragment) {
        MainScope().launch {
            val data = loadConfig()
            // Removing before adding keeps the single observer from being registered twice when
            // load is called again on the same host; it is attached even when no entries come
            // back.
            host.lifecycle.removeObserver(fragmentLifecycleObserver)
            host.lifecycle?.addObserver(fragmentLifecycleObserver)
            if (data.isEmpty()) return@launch
            worker.show(data, host)
        }
    }

    suspend fun loadConfig(): List<KingDialogEntity> {
        return withContext(Dispatchers.IO) {
            val response = getHttp(Kue.kue).post { url = "operate/popups"; synch = true }
            LogUtils.tag(TAG).i("KingDialog loadConfig res=$response")
            response?.let { getArray(it, KingDialogEntity::class.java) }
        } ?: emptyList()
    }

    private val fragmentLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onHostResume() = worker.resume()

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onHostPause() = worker.pause()

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onHostDestroy() = worker.cancel()
    }
}
