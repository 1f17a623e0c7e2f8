/*
 * Handles a web-page request to turn on automatic download for a task whose JSON `id` field is
 * read from the request. If the AutoInstallService accessibility service is already running, it
 * tells the page at once through `openAutoDownloadSuccess`. Otherwise it shows an
 * AccessibilityDialog whose confirm button opens the settings screen. It also watches the
 * fragment's resumes, so the page is told once the service has been switched on.
 */
package com.zm.module.task.component

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.zm.common.router.KueRouter
import component.AccessibilityDialog
import helper.accessibility.service.AccessibilityHelper
import org.json.JSONObject
import utils.download.install.AutoInstallService

class AutoDownloadHandler(
    private val fragment: Fragment,
    private val webview: ZmX5WebView
) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(
        data: Any?,
        callback: ZmX5WebView.WVJBResponseCallback<Any?>
    ) {
        // Without a router context nothing is shown or parsed, and the page gets "0".
        val context = KueRouter.context
        if (context != null) {
            // A null `data` becomes the text "null", which JSONObject rejects with a
            // JSONException, and a missing `id` makes getString throw as well.
            val jsonObject = JSONObject(data.toString())
            val taskId = jsonObject.getString("id")
            val helper = AccessibilityHelper.instance
            if (helper.isServiceRunning(AutoInstallService::class.java, context)) {
                webview.callHandler("openAutoDownloadSuccess", taskId)
            } else {
                val dialog = AccessibilityDialog.newInstance()
                dialog.setTaskId(taskId)
                dialog.setOnConfirmListener(object : AccessibilityDialog.OnConfirmListener {
                    override fun onConfirm() {
                        AccessibilityHelper.instance.openSettings(context)
                    }
                })
                // The fragment manager is null when the fragment is detached; the dialog is then
                // skipped, but the resume observer below is still registered.
                val fragmentManager = fragment.fragmentManager
                if (null != fragmentManager) {
                    dialog.show(fragmentManager, "accessibilityDialog")
                }
                // Once the user returns from the accessibility settings, report success if the service is now on
                fragment.lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    fun onResume(owner: LifecycleOwner?) {
                        if (helper.isServiceRunning(AutoInstallService::class.java, context)) {
                            if (!TextUtils.isEmpty(taskId)) {
                                webview.callHandler("openAutoDownloadSuccess", taskId)
                            }
                            // The observer is removed only after the service is found running, so
                            // it rechecks on every resume until then.
                            fragment.lifecycle.removeObserver(this)
                        }
                    }
                })
            }
            // "1" means the request was handled, not that the service is on.
            callback.onResult("1")
        } else {
            callback.onResult("0")
        }
    }

}
