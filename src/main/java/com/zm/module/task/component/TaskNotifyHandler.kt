package com.zm.module.task.component

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.common.router.KueRouter
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The page's taskNotify: turns the sign-in calendar notices on, asking for calendar access where it is missing. */
object TaskNotifyHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // Without a current context the page gets no answer at all.
        val rxPermissions = RxPermissions(KueRouter.context ?: return)
        // Only the permissions not yet granted are asked for.
        val missing = arrayOf(WRITE_CALENDAR, READ_CALENDAR).filterNot { rxPermissions.isGranted(it) }
        if (missing.isEmpty()) {
            GlobalScope.launch(Dispatchers.Main) { enableCalendarNotifications(rxPermissions, callback) }
        } else {
            // buffer(missing.size) gathers every result into one list, so the permission handler
            // runs once per request.
            rxPermissions.requestEach(*missing.toTypedArray()).buffer(missing.size).subscribeBy(
                onNext = RegisterHandlerPermissionHandler(rxPermissions, callback),
                onError = RegisterHandlerPermissionErrorLogger
            )
        }
    }
}
