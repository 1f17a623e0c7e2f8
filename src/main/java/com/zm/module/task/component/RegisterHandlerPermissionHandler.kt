/*
 * Turns a calendar permission result into an answer for a web bridge callback. It sends "1" once
 * the messages and weekday notifications are set up, and "0" for a denial or for any failed
 * recheck. It applies the same checks as RefreshCalendarPermissionHandler, logging under the
 * "insertCalendar" tag, but on success it runs the steps of enableCalendarNotifications inline on
 * the main thread.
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
import com.zm.common.util.ToastUtils
import com.zm.module.task.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.zm.common.util.LogUtils as TaggedLogger
import support.PermissionConfig

/**
 * On the success path, the callback is answered from inside a launched coroutine, so "1" arrives
 * after invoke has returned.
 */
class RegisterHandlerPermissionHandler(val rxPermissions: RxPermissions, val callback: ZmX5WebView.WVJBResponseCallback<Any?>): (List<Permission>) -> Unit {

    override fun invoke(permissions: List<Permission>) {
        // The first permission not granted decides the failure, its rationale flag
        // telling a plain denial from one with "never ask again"
        val denied = permissions.firstOrNull {
            !it.granted
        }

        // An empty list has no denied entry and goes on to the rechecks.
        if (denied != null) {
            if (denied.shouldShowRequestPermissionRationale) {
                TaggedLogger.tag("insertCalendar").e("requestPermission onFailure${denied.name}")
                TaggedLogger.tag("Permissions").e("requestPermission onFailure")
            } else {
                TaggedLogger.tag("insertCalendar").e("requestPermission onFailureWithNeverAsk${denied.name}")
                TaggedLogger.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
            }

            // A denial or a failed recheck answers "0".
            callback.onResult("0")
            return
        }
        TaggedLogger.tag("insertCalendar").d("requestPermission onSuccess")

        // This is the same three-stage recheck as RefreshCalendarPermissionHandler, and each stage
        // that fails answers "0" through its else branch.
        val isAllGranted = rxPermissions.run {
            isGranted(WRITE_CALENDAR) && isGranted(READ_CALENDAR)
        }

        if (isAllGranted) {
            val isPermissionGranted = PermissionConfig.instance.run {
                hasPermission(BaseActivity.activity, writeCalendarPermission()) && hasPermission(BaseActivity.activity, readCalendarPermission())
            }

            if (isPermissionGranted) {
                rxPermissions.run {
                    if (!isRevoked(READ_CALENDAR) && !isRevoked(WRITE_CALENDAR) && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, READ_CALENDAR) && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, WRITE_CALENDAR)) {
                        // The order is messages, then seven addCalendarNotify calls and one
                        // addCalendarNotify2 for index 0, then the toast. So "1" is sent only
                        // after every setup call has returned.
                        GlobalScope.launch(Dispatchers.Main) {
                            CalendarNotifier.instance.showMessage(KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】签到领金币啦!")

                            CalendarNotifier.instance.showMessage(KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现")

                            CalendarNotifier.instance.showMessage(KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币")

                            for (weekDay in 0..6) {
                                ZmX5WebViewHelper.addCalendarNotify(weekDay)
                                if (weekDay == 0) {
                                    ZmX5WebViewHelper.addCalendarNotify2(weekDay)
                                }
                            }

                            ToastUtils.toast("开启签到通知成功")
                            callback.onResult("1")
                        }
                    } else callback.onResult("0")

                }
            } else callback.onResult("0")
        } else callback.onResult("0")
    }

}
