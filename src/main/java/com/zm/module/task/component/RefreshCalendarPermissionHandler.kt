/*
 * Handles the result of a calendar permission request. On any denial it logs the first refused
 * permission and stops. When everything is granted, it rechecks write and read calendar access in
 * three stages and, only if all pass, posts two calendar notifications on the main thread.
 * Failures log under both the "Calendar" and "Permissions" tags, and nothing is reported back to a
 * caller.
 */
package com.zm.module.task.component

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import androidx.core.app.ActivityCompat
import calendar.CalendarNotifier
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.module.task.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.zm.common.util.LogUtils as TaggedLogger
import support.PermissionConfig

class RefreshCalendarPermissionHandler(val rxPermissions: RxPermissions): (List<Permission>) -> Unit {

    override fun invoke(permissions: List<Permission>) {
        // The first permission not granted decides the failure, its rationale flag
        // telling a plain denial from one with "never ask again"
        val denied = permissions.firstOrNull {
            !it.granted
        }

        // An empty list yields null here and falls through to the success path.
        if (denied != null) {
            if (denied.shouldShowRequestPermissionRationale) {
                TaggedLogger.tag("Calendar").e("requestPermission onFailure${denied.name}")
                TaggedLogger.tag("Permissions").e("requestPermission onFailure")
            } else {
                TaggedLogger.tag("Calendar").e("requestPermission onFailureWithNeverAsk${denied.name}")
                TaggedLogger.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
            }

            return
        }
        TaggedLogger.tag("Calendar").d("requestPermission onSuccess")

        // Beyond the request result, both permissions are queried again, first through
        // RxPermissions and then through PermissionConfig for the current BaseActivity.
        val isAllGranted = rxPermissions.run {
            isGranted(WRITE_CALENDAR) && isGranted(READ_CALENDAR)
        }

        if (isAllGranted) {
            val isPermissionGranted = PermissionConfig.instance.run {
                hasPermission(BaseActivity.activity, writeCalendarPermission()) && hasPermission(BaseActivity.activity, readCalendarPermission())
            }

            if (isPermissionGranted) {
                rxPermissions.run {
                    // This goes ahead only if neither permission is revoked and the system would
                    // show a rationale for neither. If any of the three stages fails, nothing
                    // happens and nothing is logged.
                    if (!isRevoked(READ_CALENDAR) && !isRevoked(WRITE_CALENDAR) && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, READ_CALENDAR) && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, WRITE_CALENDAR)) {
                        GlobalScope.launch(Dispatchers.Main) {
                            // The second argument, 8 here and 15 below, is passed to
                            // CalendarNotifier as given.
                            CalendarNotifier.instance.showNotification(KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现", 8)

                            CalendarNotifier.instance.showNotification(KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币", 15)
                        }

                    }
                }
            }
        }
    }

}
